/*
 * Describes one shortcut: its title, icon resource, the class it launches and the component to
 * disable. Builder collects the values, and build copies them into a new ShortcutInfo. Fields
 * never set stay null or 0.
 */
package com.dravidor.commerce.shortcut;

public class ShortcutInfo
{

    public ShortcutInfo(Builder builder)
    {
        iconResource = builder.iconResource;
        title = builder.title;
        intentClass = builder.intentClass;
        componentClass = builder.componentClass;
    }
    /**
     * Package-private, so code in this package can change the fields after build; the getters are
     * the only public access.
     */
    Class<?> componentClass;
    int iconResource;
    String title;
    Class<?> intentClass;

    public Class<?> getComponentClass()
    {
        return componentClass;
    }

    public int getIconResource()
    {
        return iconResource;
    }

    public String getTitle()
    {
        return title;
    }

    public Class<?> getIntentClass()
    {
        return intentClass;
    }

    public static class Builder
    {
        private int iconResource;
        private String title;
        private Class<?> intentClass;
        private Class<?> componentClass;

        public Builder setTitle(String title)
        {
            this.title = title;
            return this;
        }

        public Builder setIconResource(int iconResource)
        {
            this.iconResource = iconResource;
            return this;
        }

        public Builder setIntentClass(Class<?> intentClass)
        {
            this.intentClass = intentClass;
            return this;
        }

        public Builder setComponentClass(Class<?> componentClass)
        {
            this.componentClass = componentClass;
            return this;
        }

        /**
         * Each call returns a new instance, so later setter calls on the same builder don't change
         * earlier results.
         */
        public ShortcutInfo build()
        {
            return new ShortcutInfo(this);
        }
    }

}
