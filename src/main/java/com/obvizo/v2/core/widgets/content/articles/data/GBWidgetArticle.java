/*
 * Widget item that carries one article; it can only be made through its Builder, because the
 * constructor is private.
 */
package com.obvizo.v2.core.widgets.content.articles.data;

import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.widgets.GBWidgetItem;

@Deprecated
public class GBWidgetArticle extends GBWidgetItem {

	private GBArticle article;

	private GBWidgetArticle(){}

	public GBArticle getArticle() {
		return article;
	}
	public void setArticle(GBArticle article) {
		this.article = article;
	}


	public static class Builder extends GBWidgetItem.Builder {

		public Builder(
				String groupId,
				int indexInGroup
		){
			super(new GBWidgetArticle(), groupId, indexInGroup);
		}

		public GBWidgetArticle.Builder setArticle(GBArticle article){
			((GBWidgetArticle) getCellConfigItem()).setArticle(article);
			return this;
		}

	}
}
