package com.dravidor.commerce.e.binding;

/**
 * RendererHolder saves a specific ViewRenderer.
 */
public class RendererHolder {

    /**
     * Public and not final, so the renderer can be swapped after the holder is built.
     */
    public ViewRenderer renderer;
    public RendererHolder(ViewRenderer renderer) {
        this.renderer = renderer;
    }

}
