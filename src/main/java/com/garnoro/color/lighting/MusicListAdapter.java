/*
 * Binds each MusicList entry to a row inflated from item_main_list, writing its sound_name into
 * textView1.
 */
package com.garnoro.color.lighting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class MusicListAdapter extends ArrayAdapter<MusicList> {
    public MusicListAdapter(Context context, ArrayList<MusicList> sounds) {
        // The resource id is 0 because getView is overridden and inflates its own layout, so the
        // superclass never uses it.
        super(context, 0, sounds);
    }
    
 @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       // Get the data item for this position
        MusicList sound = getItem(position);
       // Check if an existing view is being reused, otherwise inflate the view
       if (convertView == null) {
          // Inflated only when no recycled row is offered; otherwise the old row is refilled with
          // the new name.
          convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_main_list, parent, false);
          
       }
       
       TextView txt_sound_name = (TextView) convertView.findViewById(R.id.textView1);
       
       txt_sound_name.setText(sound.sound_name);

       
      return convertView;
    }
}
