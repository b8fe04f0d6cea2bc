/*
 * Keeps data shared between screens for the whole process in static fields. Brand, verify-product
 * and social lists are filled elsewhere; some start as null and others as empty lists. onCreate
 * records the application instance and its context.
 */
package com.cynoria.liberty;

import android.app.Application;
import android.content.Context;

import com.cynoria.liberty.pojos.BrandSelectionPojo;
import com.cynoria.liberty.pojos.VerifyProductPojo;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Starts as null, unlike the lists initialised below, so readers need a null check until
     * something assigns it.
     */
    public static List<BrandSelectionPojo.Detail> brandSelectionPojoDetailList ;
    public static ArrayList<String> chatArrayList=new ArrayList<>();
    public static List<String> WarriorBannerArray =new ArrayList<>();
    public static List<String> LifestyleBannerArray =new ArrayList<>();
    public static List<VerifyProductPojo.DynamicKeyValuePojoInner> dynamicKeyValuePojoInnerList ;
    public static List<BrandSelectionPojo.SocialList> brandSelectionPojoSocialLists ;
    public static List<BrandSelectionPojo.SocialList> WarriorSocialList =new ArrayList<>();
    public static List<BrandSelectionPojo.SocialList> LifestyleSocialList =new ArrayList<>();
    private static Context context;
    private static MyApplication instance;
    private String LOCATION_NAME = "";


 @Override
 public void onCreate() {
     // The static instance is set before any activity starts, so getInstance is usable from any
     // screen.
     instance = this;
     context = getApplicationContext();
     super.onCreate();
 }


    public static void setContext(Context context) {
        MyApplication.context = context;
    }

    /**
     * Returns the stored instance, not the context field that onCreate and setContext write.
     */
    public Context getContext() {
        return instance;
    }


    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * Although reached through an instance, this writes the shared static field.
     */
    public void setInstance(MyApplication instance) {
        this.instance = instance;
    }
}
