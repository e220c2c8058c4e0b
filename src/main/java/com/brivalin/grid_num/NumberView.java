/*
 * Contract for a view holding a number string that it can show or hide and report changes of.
 */
package com.brivalin.grid_num;

public interface NumberView {
	public void clearNumber();
	public void toggleNumberVisibility();
	public void setNumberVisibility(boolean numberVisibility);
	public String getNumber();
	public void setNumber(String number);
	/**
	 * The listener type is nested in GridNumView, so implementations depend on that class.
	 */
	public void setOnNumberChangedListener(GridNumView.OnNumberChangedListener listener);
}
