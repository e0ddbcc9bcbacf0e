/*
 * Holds the faq ids and titles as two separate lists in one lazily created instance. The setters
 * replace the list references outright and the getters hand out the live lists, so a change a
 * caller makes to a returned list is seen by every later caller. Nothing here keeps the two lists
 * the same length.
 */
package com.calrono.www.configs;

import java.util.ArrayList;

/**
 * The faq ids and titles from the init answer.
 */
public class FaqConfigManager {
    private static volatile FaqConfigManager instance;

    private ArrayList<String> faqConfigIds = new ArrayList<>();
    private ArrayList<String> faqConfigTitles = new ArrayList<>();

    private FaqConfigManager() {

    }

    public static FaqConfigManager getInstance() {
        if (instance == null) {
            synchronized (FaqConfigManager.class) {
                if (instance == null)
                    instance = new FaqConfigManager();
            }
        }
        return instance;
    }

    public ArrayList<String> getFaqConfigIds() {
        return faqConfigIds;
    }

    public void setFaqConfigIds(ArrayList<String> faqConfigIds) {
        this.faqConfigIds = faqConfigIds;
    }

    public ArrayList<String> getFaqConfigTitles() {
        return faqConfigTitles;
    }

    public void setFaqConfigTitles(ArrayList<String> faqConfigTitles) {
        this.faqConfigTitles = faqConfigTitles;
    }
}
