/*
 * ORMLite row storing one extra configuration string under a key in the extra_config_new table.
 * The key is kept in a column named "position", so database queries must use that column name to
 * match configKey. The content column may be null.
 */
package com.dravidor.commerce.cache;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_config_new")
public class ExtraConfig {
    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getExtConfig() {
        return extConfig;
    }

    public void setExtConfig(String extConfig) {
        this.extConfig = extConfig;
    }

    @Override
    public String toString() {
        return "ExtraConfig{" +
                "configKey='" + configKey + '\'' +
                ", extConfig='" + extConfig + '\'' +
                '}';
    }

    /**
     * 配置保存的key值
     */
    @DatabaseField(id = true, columnName = "position")
    private String configKey;

    /**
     * 扩展配置内容
     */
    @DatabaseField(columnName = "ext_config", canBeNull = true)
    private String extConfig;
}
