/*
 * UI settings parsed from page JSON. "brightness" set to "max" (any case) asks for full
 * brightness; any other value, null included, restores. "color" is hex without '#'.
 */
package com.cylalix.masclient.utils.jstojava.entity;

public class UiParam {
    public String brightness;
    public String color;

    public String getBrightness() {
        return brightness;
    }

    public String getColor() {
        return color;
    }

    public boolean isMaxBrightness() {
        return "max".equalsIgnoreCase(brightness);
    }

    public void setBrightness(String brightness) {
        this.brightness = brightness;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
