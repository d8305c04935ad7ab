// Stand-in for the video content SDK's page type: only the item that its events describe.
package com.kwad.sdk.api;

public class KsContentPage {

    public static class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }
}
