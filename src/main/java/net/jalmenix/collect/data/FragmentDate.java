/*
 * Lazily creates one shared holder for a BizFragment reference. Whatever setFragment stores is
 * what every getFragment caller receives until it is replaced, and the reference is null before
 * the first set.
 */
package net.jalmenix.collect.data;

import java.io.Serializable;

import net.jalmenix.collect.base.BizFragment;

/**
 * 记录fragment
 */
public class FragmentDate implements Serializable {
    private static FragmentDate instance; //单例模式
    /**
     * Holds the fragment object itself. Clearing it takes an explicit setFragment(null).
     */
    private BizFragment fragment;//fragment

    private FragmentDate(){

    }

    public static FragmentDate getInstance(){
        if (instance == null){
            synchronized (FragmentDate.class){
                instance = new FragmentDate();
            }
        }
        return instance;

    }

    public BizFragment getFragment() {
        return fragment;
    }

    public void setFragment(BizFragment fragment) {
        this.fragment = fragment;
    }
}
