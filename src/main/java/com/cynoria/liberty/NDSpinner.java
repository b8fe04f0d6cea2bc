package com.cynoria.liberty;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner that calls OnItemSelectedListener even when the already selected position is chosen
 * again.
 */
public class NDSpinner extends Spinner {

    public NDSpinner(Context context,
                     AttributeSet attrs,
                     int defStyle) {
        super(context, attrs, defStyle);

    }


    public NDSpinner(Context context,
                     AttributeSet attrs) {
        super(context, attrs);

    }

    public NDSpinner(Context context) {
        super(context);


    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Compared before the super call, because super.setSelection changes the selected
        // position.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position, animate);
        if (sameSelected) {
            // selected item did not change
            // therefore the callback OnItemSelected() is not triggered
            // the user has clicked on the already selected item

            // trigger selected item callback manually
            OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }

    @Override
    public void setSelection(int position) {
        // This overload is handled too, because selection can arrive through either signature.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected) {
            // selected item did not change
            // therefore the callback OnItemSelected() is not triggered
            // the user has clicked on the already selected item

            // trigger selected item callback manually
            OnItemSelectedListener onItemSelectedListener = getOnItemSelectedListener();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
            }
        }
    }


}
