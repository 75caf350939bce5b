/*
 * Controller contract: bind to a view, then redraw from a store.
 */
package com.ixnolia.qktx.refactor.location.controller;

import android.view.View;

public interface IController<S extends IStore> {

    void init(View view);

    void update(S store);
}
