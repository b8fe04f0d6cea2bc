/*
 * An Init method must run first: show and dismiss do nothing while the dialog is null, and their
 * isShowing checks make repeated calls harmless.
 */
package com.cynoria.liberty.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * The loading popup that a screen shows while a request is out.
 */
public class clsGeneral {

    private ProgressDialog progressDialog;

    /**
     * Each call builds a new dialog and replaces the reference to any earlier one.
     */
    public void InitLoadPopup(Context context, ViewGroup root) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
    }

    public void InitLoadPopupCancelableFalse(Context context, ViewGroup root) {
        InitLoadPopup(context, root);
        // Back cannot close it then; only DismisLoadPopup does.
        progressDialog.setCancelable(false);
    }

    public void ShowLoadPopup() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void DismisLoadPopup() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
