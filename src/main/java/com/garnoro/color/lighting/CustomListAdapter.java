/*
 * Binds each row of the light list to entry i of two parallel arrays: the title from itemname and
 * the image resource from imgid. The superclass counts rows from itemname, so imgid must be at
 * least as long, or getView throws ArrayIndexOutOfBoundsException.
 */
package com.garnoro.color.lighting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of the light list: the light's title and its mini image, entry i of each array.
 */
public class CustomListAdapter extends ArrayAdapter<String>
{
    private final Activity context;
    private final String[] itemname;
    private final Integer[] imgid;

    public CustomListAdapter(Activity context, String[] itemname, Integer[] imgid)
    {
        super (context, R.layout.item_light_list, itemname);
        this.context = context;
        this.itemname = itemname;
        this.imgid = imgid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused. A new one is inflated only when none is offered, with
        // attachToRoot false because the list adds the row itself.
        if (convertView == null)
        {
            convertView = context.getLayoutInflater ().inflate (R.layout.item_light_list, parent, false);
        }

        // A recycled row still shows its earlier light, so both fields are set again on every
        // call.
        TextView txt_title = (TextView) convertView.findViewById (R.id.item_title);
        ImageView img_light = (ImageView) convertView.findViewById (R.id.item_icon);

        txt_title.setText (itemname[position]);
        img_light.setImageResource (imgid[position]);

        return convertView;
    }
}
