/*
 * Feeds a two-level navigation drawer list: group headers come from a list of titles, and each
 * header's children come from a map keyed by that same title. Group and child views are inflated
 * once and then reused through convertView, and on each call they get fresh text and an icon. A
 * child's icon depends on its exact title. A header's icon depends on the login type read from
 * LoginPreferences together with the group position. Every header title must have an entry in the
 * child map, because getChild and getChildrenCount look the list up without a null check.
 */
package com.cynoria.liberty.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynoria.liberty.R;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.util.HashMap;
import java.util.List;

public class NavigationDrawerExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to get the inflater service and to read the login type for header icons.
     */
    private Context _context;

    /**
     * Set only through setInflater; the view methods here get their own inflater from the context
     * instead.
     */
    public LayoutInflater minflater;

    public Activity activity;
    /**
     * Group order here is what fixes the header icons, because getGroupView chooses icons by
     * position and not by title.
     */
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> _listDataChild;

    /**
     * Keeps both collections by reference, so changes made through them later show up once the
     * list is notified.
     */
    public NavigationDrawerExpandableAdapter(Context context, List<String> listDataHeader,
                                             HashMap<String, List<String>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    /**
     * Stores the inflater and activity so that other code can reach them through the public
     * fields.
     */
    public void setInflater(LayoutInflater minflater, Activity activity){
        this.minflater      = minflater;
        this.activity       = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the header title by position, then that title's child list; a title missing
        // from the map makes the map return null, and the chained get then throws
        // NullPointerException.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only unique within their group, which matches hasStableIds returning
        // false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final String childText = (String) getChild(groupPosition, childPosition);

        // Inflates only when there is no view to reuse; a reused view keeps its old icon until the
        // branch below sets a new one.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so layout parameters from the root of list_item are not
            // applied.
            convertView = inflater.inflate(R.layout.list_item, null);
        }

        TextView txtListChild = (TextView) convertView
                .findViewById(R.id.lblListItem);

        ImageView childIcon = (ImageView) convertView.findViewById(R.id.iv_ListChild);

        txtListChild.setText(childText);

        Log.e("Devlog","childText 1 -> "+childText);

        // The match is exact and case-sensitive; any other title, such as an empty one, gets the
        // launcher icon.
        if(childText.equals("My Profile"))
        {
            childIcon.setBackgroundResource(R.mipmap.profile);
        }
        else if(childText.equals("Change Password"))
        {
            childIcon.setBackgroundResource(R.mipmap.changepassword_32_new);
        }
        else
        {
            childIcon.setBackgroundResource(R.mipmap.ic_launcher_round);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Needs the same title-to-list entry as getChild; for a title missing from the map this
        // call throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One group per header title; the child map's size plays no part here.
        return this._listDataHeader.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are simply positions, so they shift whenever the header list is reordered.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // Reuses the existing header view when the list offers one and inflates list_group only
        // the first time.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        // Resets the style to normal on every bind so that a reused header carries no style over
        // from another row.
        lblListHeader.setTypeface(null, Typeface.NORMAL);
        lblListHeader.setText(headerTitle);


        Log.e("devlog","groupPosition   --> "+groupPosition);
        Log.e("devlog","groupPosition headerTitle --> "+ headerTitle);

        ImageView imgView = (ImageView) convertView.findViewById(R.id.iv_ListHeader);



        // The login type is read again on every header bind, and each branch maps group positions
        // to icons. For a type outside "1", "2", "3", "4", "5" and "45" no branch runs, and the
        // header keeps whatever icon its reused view last had.
        if (LoginPreferences.getActiveInstance(_context).getLoginType().equals("1"))
        {
            Log.e("devlog1","Mobile User NavigationDrawerExpandableAdapter---------- Admin ");

            // Positions 0 to 9 each have their own icon here, and any higher position falls back
            // to the logout icon.
            if(groupPosition==0)
            {
                imgView.setBackgroundResource(R.mipmap.home); //0
            }
            else  if(groupPosition==1)
            {
                imgView.setBackgroundResource(R.mipmap.change_password); //1
            }
            else  if(groupPosition==2)
            {
                imgView.setBackgroundResource(R.mipmap.scan); //2
            }
            else  if(groupPosition==3)
            {
                imgView.setBackgroundResource(R.mipmap.product_catelogue); //3
            }
            else  if(groupPosition==4)
            {
                imgView.setBackgroundResource(R.mipmap.your_orders); //4
            }
            else  if(groupPosition==5)
            {
                imgView.setBackgroundResource(R.mipmap.follow_us); //5
            }
            else  if(groupPosition==6)
            {
                imgView.setBackgroundResource(R.mipmap.contact_us); //6
            }
            else  if(groupPosition==7)
            {
                imgView.setBackgroundResource(R.mipmap.maintenance_tips); //7
            }
            else  if(groupPosition==8)
            {
                imgView.setBackgroundResource(R.mipmap.testimonials); //8
            }
            else  if(groupPosition==9)
            {
                imgView.setBackgroundResource(R.mipmap.logout); //9
            }
            else
            {
                // Headers beyond the tenth share the logout icon.
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
        } else  if (LoginPreferences.getActiveInstance(_context).getLoginType().equals("2") || LoginPreferences.getActiveInstance(_context).getLoginType().equals("3"))
        {
            // Types "2" and "3" share one map: positions 0 to 2 get distinct icons and every later
            // position gets logout; position 4, having no test of its own, also ends in the final
            // else.
            Log.e("devlog1","Mobile User NavigationDrawerExpandableAdapter---------- 2 or 3 ");

            if(groupPosition==0)
            {
                imgView.setBackgroundResource(R.mipmap.home); //0
            }
            else  if(groupPosition==1)
            {
                imgView.setBackgroundResource(R.mipmap.customer_name); //1
            }
            else  if(groupPosition==2)
            {
                imgView.setBackgroundResource(R.mipmap.enter_points); //2
            }
            else  if(groupPosition==3)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
            else  if(groupPosition==5)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
            else
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
        }
        else  if (LoginPreferences.getActiveInstance(_context).getLoginType().equals("4"))
        {
            // For type "4", positions 0 to 3 get distinct icons and position 4 and everything
            // after it show logout.
            Log.e("devlog1","Mobile User NavigationDrawerExpandableAdapter---------- Retailer");

            if(groupPosition==0)
            {
                imgView.setBackgroundResource(R.mipmap.home); //0
            }
            else  if(groupPosition==1)
            {
                imgView.setBackgroundResource(R.mipmap.customer_name); //1
            }
            else  if(groupPosition==2)
            {
                imgView.setBackgroundResource(R.mipmap.enter_points); //2
            }
            else  if(groupPosition==3)
            {
                imgView.setBackgroundResource(R.mipmap.validation_report); //3
            }
            else  if(groupPosition==4)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
            else
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
        }
        else  if (LoginPreferences.getActiveInstance(_context).getLoginType().equals("5"))
        {
            // Type "5" uses the same position-to-icon map as type "4".
            Log.e("devlog1","Retailer..... NavigationDrawerExpandableAdapter......Installer");

            if(groupPosition==0)
            {
                imgView.setBackgroundResource(R.mipmap.home); //0
            }
            else  if(groupPosition==1)
            {
                imgView.setBackgroundResource(R.mipmap.customer_name); //1
            }
            else  if(groupPosition==2)
            {
                imgView.setBackgroundResource(R.mipmap.enter_points); //2
            }
            else  if(groupPosition==3)
            {
                imgView.setBackgroundResource(R.mipmap.validation_report); //3
            }
            else  if(groupPosition==4)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
            else
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
        }
        else  if (LoginPreferences.getActiveInstance(_context).getLoginType().equals("45"))
        {
            // Type "45" is matched as a whole string, so it never takes the "4" or "5" branch. Its
            // icons match those two types, with positions 4 and 5 tested separately but both
            // showing logout.
            Log.e("devlog1","Retailer..... NavigationDrawerExpandableAdapter......Mobile End User");

            if(groupPosition==0)
            {
                imgView.setBackgroundResource(R.mipmap.home); //0
            }
            else  if(groupPosition==1)
            {
                imgView.setBackgroundResource(R.mipmap.customer_name); //1
            }
            else  if(groupPosition==2)
            {
                imgView.setBackgroundResource(R.mipmap.enter_points); //2
            }
            else  if(groupPosition==3)
            {
                imgView.setBackgroundResource(R.mipmap.validation_report); //3
            }
            else  if(groupPosition==4)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // 4
            }
            else  if(groupPosition==5)
            {
                imgView.setBackgroundResource(R.mipmap.logout); // 5
            }
            else
            {
                imgView.setBackgroundResource(R.mipmap.logout); // Logout
            }
        }


        return convertView;
    }




    @Override
    public boolean hasStableIds() {
        // False because group and child ids are bare positions, which do not stay with an item
        // when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts taps, whatever its group or title.
        return true;
    }

}
