package com.dravidor.commerce.ads.display;

/**
 * Implemented by container views and presenters, both forwarding to AdInterface.display and
 * AdInterface.destroy.
 */
public interface AdDisplayable {
    void display();

    void destroy();
}
