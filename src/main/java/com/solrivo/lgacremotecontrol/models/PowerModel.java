/*
 * Holds one row's five columns as strings, all set together by the constructor; frequency and
 * main_frame stay as text, so any conversion to numbers happens outside this class.
 */
package com.solrivo.lgacremotecontrol.models;

/**
 * A power row of table "remote", shown as one page of the remote check.
 */
public class PowerModel {
    public String brand;
    public String fragment;
    public String frequency;
    public String main_frame;
    public String button_fragment;

    public PowerModel(String brand, String fragment, String frequency, String main_frame, String button_fragment) {
        this.brand = brand;
        this.fragment = fragment;
        this.frequency = frequency;
        this.main_frame = main_frame;
        this.button_fragment = button_fragment;
    }
}
