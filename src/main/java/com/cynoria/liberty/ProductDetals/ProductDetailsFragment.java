package com.cynoria.liberty.ProductDetals;

import android.support.v4.app.Fragment;
public class ProductDetailsFragment extends Fragment {

}
