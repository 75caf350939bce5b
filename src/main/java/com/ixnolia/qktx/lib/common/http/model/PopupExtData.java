package com.ixnolia.qktx.lib.common.http.model;

import com.ixnolia.qktx.lib.common.http.models.route.RouteFunction;

import java.util.ArrayList;

/**
 * Popup described by the server: style 0 success, 1 warning, 2 error, 3 asking; buttons[0] closes,
 * buttons[1] confirms.
 */
public class PopupExtData {
    private int popupStyle;
    private String popupTitle;
    private ArrayList<ButtonsBean> buttons;

    public int getPopupStyle() {
        return popupStyle;
    }

    public void setPopupStyle(int popupStyle) {
        this.popupStyle = popupStyle;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public ArrayList<ButtonsBean> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<ButtonsBean> buttons) {
        this.buttons = buttons;
    }

    public static class ButtonsBean {
        private String buttonTitle;
        private RouteFunction routeAction;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public RouteFunction getRouteAction() {
            return routeAction;
        }
    }
}
