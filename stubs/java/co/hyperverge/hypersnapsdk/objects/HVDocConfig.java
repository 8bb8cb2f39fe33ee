// Stand-in for the HyperVerge HyperSnap SDK: settings of a document capture.
package co.hyperverge.hypersnapsdk.objects;

public class HVDocConfig {
    /** Document shapes; the capture crops the frame to the aspect ratio (width / height). */
    public enum Document {
        CARD(85.6f / 54f), A4(210f / 297f), PASSPORT(125f / 88f), OTHER(0f);

        private float aspectRatio;

        Document(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public void setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
        }

        public float getAspectRatio() {
            return aspectRatio;
        }
    }

    private Document documentType = Document.CARD;
    private float padding;
    private boolean allowPhoneTilt = true;
    private boolean showReviewScreen;
    private String title;
    private String subText;
    private String description;

    public void setDocumentType(Document documentType) {
        this.documentType = documentType;
    }

    public Document getDocumentType() {
        return documentType;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public float getPadding() {
        return padding;
    }

    /**
     * Nothing reads these values in this stub, so tilt, the review screen and the capture texts
     * change nothing. In the real SDK they shape its capture screen.
     */
    public void setShouldAllowPhoneTilt(boolean allowPhoneTilt) {
        this.allowPhoneTilt = allowPhoneTilt;
    }

    public void setShouldShowReviewScreen(boolean showReviewScreen) {
        this.showReviewScreen = showReviewScreen;
    }

    public void setDocCaptureTitle(String title) {
        this.title = title;
    }

    public void setDocCaptureSubText(String subText) {
        this.subText = subText;
    }

    public void setDocCaptureDescription(String description) {
        this.description = description;
    }
}
