/*
 * Lets the user pick a from date and a to date for a statement period and hands them on through
 * static fields. onCreate fills both boxes with a default range. Each box then opens a
 * DatePickerDialog capped at the current time, whose callback stores the pick in the shared day,
 * month and year fields and checks it against the other end. A pick that puts from after to is
 * refused: its box is cleared, its fields are reset and a flag is raised that checkValidation
 * later reports. Show copies the two date strings into the static fields, sets the three static
 * flags and closes; Cancel, back and a touch outside close without touching them.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoria.liberty.passbook.PassbookTabViewPager;

import java.util.Calendar;

public class SelectStatemenActivity extends Activity {
    EditText et_date, et_date_to;
    /**
     * year, month and day hold today with a zero-based month, as Calendar and DatePickerDialog use
     * it. The _from and _to fields hold the chosen ends with a one-based month, so a pick in March
     * stores 3 there but opens the picker with 2.
     */
    int year, month, day, year_from, month_from, day_from, year_to, month_to, day_to;
    /**
     * selectedFromDate goes through CommonMethod.DateFormatServer, while selectedToDate is joined
     * by hand as year-month-day with no zero padding, so month 3 and day 5 end in "-3-5".
     */
    String selectedFromDate, selectedToDate;
    TextView tv_loyalty_points_report, tv_show, tv_cancel;
    /**
     * Written only by the Show handler, and only after checkValidation passes.
     */
    public static String selectPeriodfromDate, selectPeriodToDate;
    public static boolean selectPeriodflagALL, selectPeriodflagEarned, selectPeriodflagRedeem;
    /**
     * Each flag is raised when a pick for that end is refused and cleared by a later accepted
     * pick; checkValidation refuses Show while either is set.
     */
    boolean fromDateFlag = false, toDateFlag = false;

    /**
     * getResources().getColor(int) is deprecated, and the suppression also covers the listeners
     * declared inside this method.
     */
    @SuppressWarnings({"deprecation"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_statement_dialog_);
        // A touch outside the window closes it the way Cancel does, leaving the static selection
        // unchanged.
        setFinishOnTouchOutside(true);

        et_date = (EditText) findViewById(R.id.et_date_from);
        et_date_to = (EditText) findViewById(R.id.et_date_to);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);

        // Today's values are read once here, and each click handler reads them again so that a
        // picker opened later starts on the current day.
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        Log.e("cynoria", "year k ->" + year);
        Log.e("cynoria", "year k ->" + month);
        Log.e("cynoria", "year k ->" + day);

        // The default range runs from the day before today to today; on the first of a month
        // that is the last day of the month before.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        year_from = yesterday.get(Calendar.YEAR);
        // Calendar months count from zero, so one is added before formatting and storing.
        month_from = yesterday.get(Calendar.MONTH) + 1;
        day_from = yesterday.get(Calendar.DAY_OF_MONTH);
        // DateFormatApp formats this day-month-year string for display, while DateFormatServer
        // gives the stored form.
        et_date.setText(CommonMethod.DateFormatApp(day_from + "-" + month_from + "-" + year_from));
        et_date.setTextColor(getResources().getColor(R.color.select2));
        selectedFromDate = "" + CommonMethod.DateFormatServer(day_from + "-" + month_from + "-" + year_from);


        et_date_to.setText(CommonMethod.DateFormatApp(day + "-" + (month + 1) + "-" + year));
        et_date_to.setTextColor(getResources().getColor(R.color.select2));
        // The _to fields get the one-based month so that the ordering check in the from callback
        // compares against today.
        selectedToDate = year + "-" + (month + 1) + "-" + day;
        year_to = year;
        month_to = month + 1;
        day_to = day;


        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePicker = new DatePickerDialog(SelectStatemenActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int newyear, int newmonth, int newday) {
                        // DatePickerDialog passes a zero-based month; adding one makes it
                        // comparable with month_to.
                        newmonth = newmonth + 1;
                        // The string is stored before the ordering check, so a refused pick leaves
                        // it in place; fromDateFlag is what then blocks Show.
                        selectedFromDate = "" + CommonMethod.DateFormatServer(newday + "-" + newmonth + "-" + newyear);
                        year_from = newyear;
                        month_from = newmonth;
                        day_from = newday;

                        // These three tests only log; the combined test below makes the decision.
                        if (year_from <= year_to) {
                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("cynoria", "day_from ----");
                        }

                        Log.e("cynoria", "------------- From Date  -----------------");
                        Log.e("cynoria", "year_from 1 ->" + year_from);
                        Log.e("cynoria", "month_from 1 ->" + month_from);
                        Log.e("cynoria", "day_from 1 ->" + day_from);
                        Log.e("cynoria", "year_to 1 ->" + year_to);
                        Log.e("cynoria", "month_to 1 ->" + month_to);
                        Log.e("cynoria", "day_to 1 ->" + day_to);
                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // The pick is accepted when the from year is earlier, or the year is not
                        // later and the month is earlier, or year, month and day are all not
                        // later. Within one year, from month 3 day 10 against to month 4 day 2
                        // passes on 3 < 4, while from month 4 day 2 against to month 3 day 10
                        // fails all three and is refused. A zero in any to field skips the
                        // refusal.
                        if (!(year_from < year_to || (year_from <= year_to && month_from < month_to) || (year_from <= year_to && month_from <= month_to && day_from <= day_to))
                                && !(year_to == 0 || month_to == 0 || day_to == 0)) {
                            et_date.setText("");
                            // Resetting to a low date lets a later to pick pass the ordering check
                            // instead of being compared with the refused day.
                            year_from = 1990;
                            month_from = 1;
                            day_from = 1;
                            fromDateFlag = true;
                            CommonMethod.showAlert("From Date should be less than To Date", SelectStatemenActivity.this);
                        } else {
                            et_date.setText(CommonMethod.DateFormatApp(newday + "-" + newmonth + "-" + newyear));
                            et_date.setTextColor(getResources().getColor(R.color.select2));
                            // Rebuilds selectedToDate from the _to fields and clears both flags.
                            // After a refused to pick those fields hold today, so the stored to
                            // date becomes today even though its box stays empty.
                            if (!(year_to == 0 || month_to == 0 || day_to == 0)) {
                                selectedToDate = year_to + "-" + month_to + "-" + day_to;
                                fromDateFlag = false;
                                toDateFlag = false;
                            }
                        }
                        Log.e("cynoria", "------------- From Date -----------------");
                        Log.e("cynoria", "year_from ->" + year_from);
                        Log.e("cynoria", "month_from ->" + month_from);
                        Log.e("cynoria", "day_from ->" + day_from);
                        Log.e("cynoria", "year_to ->" + year_to);
                        Log.e("cynoria", "month_to ->" + month_to);
                        Log.e("cynoria", "day_to ->" + day_to);
                        Log.e("cynoria", "selectedFromDate ->" + selectedFromDate);
                    }
                }, year, month, day);
                datePicker.setTitle("Please select from date");
                // Days after the current moment cannot be chosen for either end.
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
            }
        });

        et_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePicker = new DatePickerDialog(SelectStatemenActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int newyear, int newmonth, int newday) {
                        newmonth = newmonth + 1;
                        // As in the from callback, the string is stored before the check, and
                        // toDateFlag blocks Show if the pick is refused.
                        selectedToDate = newyear + "-" + newmonth + "-" + newday;
                        year_to = newyear;
                        month_to = newmonth;
                        day_to = newday;

                        if (year_from <= year_to) {
                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("cynoria", "day_from ----");
                        }

                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // Same ordering test as the from callback, now run with the new to values.
                        if (!(year_from < year_to || (year_from <= year_to && month_from < month_to) || (year_from <= year_to && month_from <= month_to && day_from <= day_to))
                                && !(year_to == 0 || month_to == 0 || day_to == 0)) {
                            et_date_to.setText("");
                            toDateFlag = true;
                            // The _to fields fall back to today with a one-based month, so later
                            // from picks are compared against today rather than the refused day.
                            Calendar today = Calendar.getInstance();
                            year_to = today.get(Calendar.YEAR);
                            month_to = today.get(Calendar.MONTH);
                            month_to = month_to + 1;
                            day_to = today.get(Calendar.DAY_OF_MONTH);
                            CommonMethod.showAlert("To Date should be greater than From Date", SelectStatemenActivity.this);
                        } else {
                            et_date_to.setText(CommonMethod.DateFormatApp(newday + "-" + newmonth + "-" + newyear));
                            et_date_to.setTextColor(getResources().getColor(R.color.select2));
                            // Rebuilds selectedFromDate from the _from fields and clears both
                            // flags, so an accepted to pick also clears the flag left by an
                            // earlier refused from pick.
                            if (!(year_from == 0 || month_from == 0 || day_from == 0)) {
                                selectedFromDate = "" + CommonMethod.DateFormatServer(day_from + "-" + month_from + "-" + year_from);
                                fromDateFlag = false;
                                toDateFlag = false;
                            }
                        }
                        Log.e("cynoria", "------------- To Date -----------------");
                        Log.e("cynoria", "year_from ->" + year_from);
                        Log.e("cynoria", "month_from ->" + month_from);
                        Log.e("cynoria", "day_from ->" + day_from);
                        Log.e("cynoria", "year_to ->" + year_to);
                        Log.e("cynoria", "month_to ->" + month_to);
                        Log.e("cynoria", "day_to ->" + day_to);
                        Log.e("cynoria", "selectedToDate ->" + selectedToDate);
                    }
                }, year, month, day);
                datePicker.setTitle("Please select to date");
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
            }
        });

        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refused or missing date keeps the screen open with its alert.
                if (!checkValidation()) {
                    return;
                }

                Log.e("cynoria", "oncreate selectedFromDate->" + selectedFromDate);
                Log.e("cynoria", "oncreate selectedToDate->" + selectedToDate);

                Log.e("cynoria", "oncreate TYPE->" + PassbookTabViewPager.PassbookType);
                // All three flags are set together with the range on every accepted Show.
                SelectStatemenActivity.selectPeriodflagALL = true;
                SelectStatemenActivity.selectPeriodflagEarned = true;
                SelectStatemenActivity.selectPeriodflagRedeem = true;
                // checkValidation has already refused null and empty values, so these copy the two
                // strings as they stand.
                selectPeriodfromDate = "" + selectedFromDate;
                selectPeriodToDate = "" + selectedToDate;

                finish();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without writing the static fields, so they keep any earlier selection.
                finish();
            }
        });
    }

    /**
     * Checks run in order: from string, to string, fromDateFlag, then toDateFlag. The first
     * failure shows its alert and returns false, so each tap shows at most one alert.
     */
    public boolean checkValidation() {
        // Refuses a missing or empty from date, and also 1990-01-01, which a valid to pick builds
        // from the fields that a rejected from pick reset.
        if (selectedFromDate == null || (selectedFromDate != null && selectedFromDate.equals("")) || selectedFromDate.equals("1990-01-01")) {
            CommonMethod.showAlert("Please select From Date", SelectStatemenActivity.this);
            return false;
        } else if (selectedToDate == null || (selectedToDate != null && selectedToDate.equals(""))) {
            CommonMethod.showAlert("Please select To Date", SelectStatemenActivity.this);
            return false;
        } else {
            // Both strings can be non-empty after a refused pick, since each callback stores its
            // string before the check; the flags catch that case.
            if (fromDateFlag) {
                CommonMethod.showAlert("Please select From Date ", SelectStatemenActivity.this);
                return false;
            } else if (toDateFlag) {
                CommonMethod.showAlert("Please select To Date ", SelectStatemenActivity.this);
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling closes the screen, leaving the static selection unchanged as
        // Cancel does.
        super.onBackPressed();
        finish();
    }
}
