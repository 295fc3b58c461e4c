/*
 * Maps the old table for ORMLite with a single id column, the position, and no other stored field.
 */
package com.dravidor.commerce.config.newscfg;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The show policy table of database versions 1 and 2, dropped on upgrade.
 */
@DatabaseTable(tableName = "ad_base_config")
public class AdBaseConfig {

    @DatabaseField(id = true, columnName = "position")
    private String position;
}
