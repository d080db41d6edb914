package br.com.selvimex.app;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * Tween type 3, the only one the app starts, is the view's x and y. changeMenu slides the left
 * menu with it between -280 converted units and 0.
 */
public class ViewContainerAccessor implements TweenAccessor<ViewContainer> {

	@Override
	public int getValues(ViewContainer target, int tweenType, float[] returnValues) {
		returnValues[0] = target.view.getX();
		returnValues[1] = target.view.getY();
		return 2;
	}

	@Override
	public void setValues(ViewContainer target, int tweenType, float[] newValues) {
		target.view.setX(newValues[0]);
		target.view.setY(newValues[1]);
	}
}
