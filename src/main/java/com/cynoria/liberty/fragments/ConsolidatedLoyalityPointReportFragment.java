package com.cynoria.liberty.fragments;

import android.support.v4.app.Fragment;

public class ConsolidatedLoyalityPointReportFragment extends Fragment {
}
