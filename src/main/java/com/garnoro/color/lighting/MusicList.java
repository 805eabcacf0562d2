package com.garnoro.color.lighting;

import java.util.ArrayList;

/**
 * One named entry of the sound list.
 */
public class MusicList {
    public String main_category_lst;

    
    public MusicList(String main_category_lst) {
        
        this.main_category_lst = main_category_lst;
    }

    /**
     * Builds a new list on each call, so callers may modify it freely. An entry's position is its
     * order here: "Sound1" at 0 through "Police" at 21.
     */
    public static ArrayList<MusicList> getMainList() {
        ArrayList<MusicList> contacts = new ArrayList<MusicList>();

        contacts.add(new MusicList("Sound1"));
        contacts.add(new MusicList("Sound2"));
        contacts.add(new MusicList("Sound3"));
        contacts.add(new MusicList("Sound4"));
        contacts.add(new MusicList("Sound5"));
        contacts.add(new MusicList("Sound6"));
        contacts.add(new MusicList("Sound7"));
        contacts.add(new MusicList("Sound8"));
        contacts.add(new MusicList("Sound9"));
        contacts.add(new MusicList("Sound10"));
        contacts.add(new MusicList("Sound11"));
        contacts.add(new MusicList("Sound12"));
        contacts.add(new MusicList("Sound13"));
        contacts.add(new MusicList("Sound14"));
        contacts.add(new MusicList("Sound15"));
        contacts.add(new MusicList("Sound16"));
        contacts.add(new MusicList("Sound17"));
        contacts.add(new MusicList("Sound18"));
        contacts.add(new MusicList("Sound19"));
        contacts.add(new MusicList("Sound20"));
        contacts.add(new MusicList("Sound21"));
        contacts.add(new MusicList("Police"));
        
        return contacts;
    }
}
