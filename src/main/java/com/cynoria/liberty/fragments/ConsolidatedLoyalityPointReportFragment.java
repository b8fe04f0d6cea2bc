/*
 * Inflates a list, gives it a vertical LinearLayoutManager, then sends one asynchronous report
 * request and returns the view at once, so the list stays empty until the reply arrives. A reply
 * whose body parses with ResponseCode "200" fills the list with its Data rows through the adapter.
 * Any other reply leaves the list empty without a message, and a transport failure shows a short
 * toast. Both callbacks check getActivity(), since the fragment may be detached by then.
 */
package com.cynoria.liberty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.R;
import com.cynoria.liberty.adapters.ConsolidatedLoyalityPointReportAdapter;
import com.cynoria.liberty.pojos.ConsolidatedLoyalityPointsReportPojo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's customer list: each customer with the points held, from
 * GetConsolidatedLoyaltyPointsReport. A row opens LoyalityPointReportDetailActivity for that user.
 */
public class ConsolidatedLoyalityPointReportFragment extends Fragment {

    private RecyclerView mRecyclerView;
    APIInterface apiInterface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_consolidated_loyality_point_report, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Built anew on each onCreateView, so the report is fetched again every time the view is
        // recreated.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.GetConsolidatedLoyaltyPointsReport().enqueue(new Callback<ConsolidatedLoyalityPointsReportPojo>() {
            @Override
            public void onResponse(Call<ConsolidatedLoyalityPointsReportPojo> call, Response<ConsolidatedLoyalityPointsReportPojo> response) {
                ConsolidatedLoyalityPointsReportPojo reportPojo = response.body();
                Log.e("cynoria", "ConsolidatedLoyaltyPoints response -> " + response.code());
                // ResponseCode is compared as text, so a code such as "0" or a missing body keeps
                // the list empty; the adapter also needs the attached activity as its Context.
                if (reportPojo != null && "200".equals(reportPojo.getResponseCode()) && getActivity() != null) {
                    mRecyclerView.setAdapter(new ConsolidatedLoyalityPointReportAdapter(getActivity(), reportPojo.Data));
                }
            }

            @Override
            public void onFailure(Call<ConsolidatedLoyalityPointsReportPojo> call, Throwable t) {
                call.cancel();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
}
