/*
 * A plain serializable holder with public fields and no logic; Gson and Intent extras both read
 * and write it directly.
 */
package com.solrivo.lgacremotecontrol.models;

import java.io.Serializable;

/**
 * A remote the user confirmed: it travels as the "AC" extra and is cached in the list under "acs".
 */
public class ACModel implements Serializable {
    public String id;
    public String brand;
    public String fragment;
}
