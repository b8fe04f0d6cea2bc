package com.cynoria.liberty.zxing;

import android.support.v4.app.Fragment;

import java.util.List;
public class FullScannerFragment extends Fragment {
    public static List<String> Manual;
    public static List<String> Video;
}
