/*
 * A plain holder with two constructors: the empty one leaves the fields at null or zero for later
 * assignment, and the other sets all four at once.
 */
package com.solrivo.lgacremotecontrol.models;

/**
 * One key of a remote: its name, icon, carrier frequency in hertz and pattern in microseconds.
 */
public class CommandModel {
    public String command;
    public int image;
    public int freq;
    public int[] code;

    public CommandModel() {
    }

    public CommandModel(String command, int image, int freq, int[] code) {
        this.command = command;
        this.image = image;
        this.freq = freq;
        this.code = code;
    }
}
