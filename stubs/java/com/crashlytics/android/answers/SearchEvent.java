// Stand-in for Crashlytics Answers' SearchEvent: a search query with custom attributes.
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {

    private String query;

    public SearchEvent putQuery(String query) {
        this.query = query;
        return this;
    }

    @Override
    public String toString() {
        return "SearchEvent \"" + query + "\" " + customAttributes;
    }
}
