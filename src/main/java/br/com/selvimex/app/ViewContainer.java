package br.com.selvimex.app;

import android.view.View;

/**
 * Holds the view that a tween moves. ViewContainerAccessor reads and writes its position.
 */
public class ViewContainer {
	public View view;
}
