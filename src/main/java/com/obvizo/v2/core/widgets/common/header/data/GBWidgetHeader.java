/*
 * Holds the data for a widget header: a title and two layout flags. The constructor is private, so
 * instances come only from Builder. Builder hands a fresh header to GBWidgetItem.Builder, and each
 * setter casts getCellConfigItem back to GBWidgetHeader to write the field.
 */
package com.obvizo.v2.core.widgets.common.header.data;

import com.obvizo.v2.core.widgets.GBWidgetItem;

public class GBWidgetHeader extends GBWidgetItem {
	/**
	 * When true, the list indicator passes it to manageMargins and hides the cell's side borders.
	 */
	private boolean	onlyVerticalMargins	= false;
	private String	title;
	private boolean managesGlobalBackground;

	private GBWidgetHeader() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isOnlyVerticalMargins() {
		return onlyVerticalMargins;
	}

	public void setOnlyVerticalMargins(boolean onlyVerticalMargins) {
		this.onlyVerticalMargins = onlyVerticalMargins;
	}

	public boolean isManagingGlobalBackground() {
		return managesGlobalBackground;
	}

	public void setManagesGlobalBackground(boolean managesGlobalBackground) {
		this.managesGlobalBackground = managesGlobalBackground;
	}

	public static class Builder extends GBWidgetItem.Builder {

		public Builder(String groupId, int position) {
			// The new header is created here and owned by the parent builder, which the chained
			// setters below then modify.
			super(new GBWidgetHeader(), groupId, position);
		}

		public Builder setTitle(String title) {
			((GBWidgetHeader) getCellConfigItem()).setTitle(title);
			return this;
		}

		public Builder setOnlyVerticalMargins(boolean onlyVerticalMargins) {
			((GBWidgetHeader) getCellConfigItem()).setOnlyVerticalMargins(onlyVerticalMargins);
			return this;
		}

		public Builder setManagesGlobalBackground(boolean managesGlobalBackground) {
			((GBWidgetHeader) getCellConfigItem()).setManagesGlobalBackground(managesGlobalBackground);
			return this;
		}
	}
}
