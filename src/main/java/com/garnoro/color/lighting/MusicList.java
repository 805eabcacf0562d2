/*
 * Supplies the fixed catalogue of sound names that MusicListAdapter displays, one MusicList object
 * per row holding only its name.
 */
package com.garnoro.color.lighting;

import java.util.ArrayList;

public class MusicList {
    public String sound_name;

    
    public MusicList(String sound_name) {
        
        this.sound_name = sound_name;
    }

    /**
     * Builds a new list on every call, so callers get their own copy. The 22 entries map position
     * i to "Sound" + (i+1) for i from 0 to 20, and position 21 to "Police".
     */
    public static ArrayList<MusicList> getMainList() {
        ArrayList<MusicList> sounds = new ArrayList<MusicList>();

        sounds.add(new MusicList("Sound1"));
        sounds.add(new MusicList("Sound2"));
        sounds.add(new MusicList("Sound3"));
        sounds.add(new MusicList("Sound4"));
        sounds.add(new MusicList("Sound5"));
        sounds.add(new MusicList("Sound6"));
        sounds.add(new MusicList("Sound7"));
        sounds.add(new MusicList("Sound8"));
        sounds.add(new MusicList("Sound9"));
        sounds.add(new MusicList("Sound10"));
        sounds.add(new MusicList("Sound11"));
        sounds.add(new MusicList("Sound12"));
        sounds.add(new MusicList("Sound13"));
        sounds.add(new MusicList("Sound14"));
        sounds.add(new MusicList("Sound15"));
        sounds.add(new MusicList("Sound16"));
        sounds.add(new MusicList("Sound17"));
        sounds.add(new MusicList("Sound18"));
        sounds.add(new MusicList("Sound19"));
        sounds.add(new MusicList("Sound20"));
        sounds.add(new MusicList("Sound21"));
        sounds.add(new MusicList("Police"));
        
        return sounds;
    }
}
