package com.cynoria.liberty;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoria.liberty.ProductDetals.DetailsFragment;
import com.cynoria.liberty.ProductDetals.ProductDetailsFragment;
import com.cynoria.liberty.ProductDetals.ProductFragment;
import com.cynoria.liberty.utilities.MultiTouchActivity;
import com.cynoria.liberty.zxing.FullScannerFragment;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanVerifyTest extends ScanTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void knownLabelIsGenuineWithProductAndEarnsItsPoints() {
        logInAsha();
        DetailsActivity details = scan("https://verify.example/?code=LBL-0001").get();
        assertEquals("Product is valid", details.getIntent().getStringExtra("status"));
        assertEquals("Warrior Safety Shoe", details.getIntent().getStringExtra("ProductName"));
        assertEquals("Genuine Product", text(details.getWindow().getDecorView(), R.id.Status));
        ViewGroup keys = details.findViewById(R.id.myLinearLayout);
        ViewGroup values = details.findViewById(R.id.myLinearLayout_2);
        assertEquals(3, keys.getChildCount());
        assertEquals("Color", ((TextView) keys.getChildAt(0)).getText().toString());
        assertEquals(" Black", ((TextView) values.getChildAt(0)).getText().toString());

        JsonObject earned = backend.state.find("ledger", "labelCode", "LBL-0001");
        assertEquals("asha@example.com", earned.get("email").getAsString());
        assertEquals(50, earned.get("points").getAsInt());
        assertEquals("Genuine", backend.state.find("scans", "labelCode", "LBL-0001").get("status").getAsString());
    }

    @Test
    public void unknownLabelIsInvalidAndEarnsNothing() {
        logInAsha();
        DetailsActivity details = scan("LBL-9999").get();
        assertEquals("invalid Product !", text(details.getWindow().getDecorView(), R.id.Status));
        assertEquals(View.GONE, details.findViewById(R.id.lly_main_rating).getVisibility());
        assertEquals("Invalid", backend.state.find("scans", "labelCode", "LBL-9999").get("status").getAsString());
        assertNull(backend.state.find("ledger", "labelCode", "LBL-9999"));
    }

    @Test
    public void drawerScanOpensProductTabsWithInstallationMaterial() throws Exception {
        AppCompatActivity host = drawerScan("LBL-0001");
        assertTrue(preferences().getIsFragmentScan());
        assertTrue(content(host) instanceof ProductFragment);
        assertEquals(Arrays.asList("http://127.0.0.1/manuals/ws-100.pdf"), FullScannerFragment.Manual);

        Fragment details = content(host).getChildFragmentManager().getFragments().get(0);
        assertTrue(details instanceof DetailsFragment);
        assertEquals("Warrior Safety Shoe", text(details.getView(), R.id.tv_product_name));
        assertEquals("50", text(details.getView(), R.id.tv_rewards_points));

        ProductDetailsFragment installation = null;
        for (Fragment f : content(host).getChildFragmentManager().getFragments()) {
            if (f instanceof ProductDetailsFragment) {
                installation = (ProductDetailsFragment) f;
            }
        }
        installation.getView().findViewById(R.id.btn_installation_guide).performClick();
        assertEquals(InstallationGuideListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, installation.getView().findViewById(R.id.btn_installation_video).getVisibility());

        // The product image opens full screen.
        installation.getView().findViewById(R.id.img_pager_item).performClick();
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(MultiTouchActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1/images/ws-100-front.png", full.getStringExtra("checkImage"));
    }
}
