/*
 * Stand-in for MetadataChangeSet of the Google Drive Android API (shut down in 2019; never on Maven
 * Central): the title and MIME type a new Drive file gets.
 */
package com.google.android.gms.drive;

public final class MetadataChangeSet {

    /** Builds a change set. */
    public static final class Builder {

        private String title;
        private String mimeType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType);
        }
    }

    private final String title;
    private final String mimeType;

    MetadataChangeSet(String title, String mimeType) {
        this.title = title;
        this.mimeType = mimeType;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }
}
