/*
 * Turns a timestamp string into dd/MM/yyyy HH:mm:ss text and stores it on the HypervergeSession
 * field chosen by the constructor flags. parseTime is the public entry point: the SmartUser
 * TrustVision flag picks the parsing scheme. Any parse failure falls back to the device's current
 * time from DateTimeUtils, and the result then goes to updateTimeStamp. Each call writes one
 * session field, or two when isSameAs is set.
 */
package com.norlanex.ekyc.model;

import com.norlanex.core.model.SmartUser;
import com.norlanex.core.utils.DateTimeUtils;
import com.norlanex.ekyc.hyperverge.HypervergeSession;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class AiTimeStampUtil {
    private Logger logger = Logger.getLogger(getClass().getSimpleName());

    private boolean isDocument;
    private boolean isAgent;
    private boolean isSameAs;
    private boolean isPoi;
    private boolean isPoiFront;
    private boolean isPoaFront;

    /**
     * This output pattern is shared by both parse paths, so every stored timestamp has the same
     * form.
     */
    private DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Used for photos: the document flags stay false, so updateTimeStamp chooses the agent or
     * customer photo time by isAgent.
     */
    public AiTimeStampUtil(boolean isDocument, boolean isAgent) {
        this.isDocument = isDocument;
        this.isAgent = isAgent;
    }

    /**
     * Used for documents: isAgent stays false, and it is not read while isDocument is true.
     */
    public AiTimeStampUtil(boolean isDocument, boolean isSameAsPoa, boolean isPoi, boolean isPoiFront, boolean isPoaFront) {
        this.isDocument = isDocument;
        isSameAs = isSameAsPoa;
        this.isPoi = isPoi;
        this.isPoiFront = isPoiFront;
        this.isPoaFront = isPoaFront;
    }

    /**
     * First tries an ISO form with a numeric zone offset such as +0530. Next it tries a form with
     * milliseconds and no zone, which is read in the default zone. If both fail it uses the device
     * time, so a parse failure never reaches the caller.
     */
    private String parseTrustVisionDateTime(String input) {
        String output;
        Date date;
        logger.info("getTimeStamp input  ::# " + input);
        try {
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            date = sdfSource.parse(input);
            output = formatter.format(date);
        } catch (Exception e) {
            logger.info("getTimeStamp isTrustVision  ::# first exception");
            try {
                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                date = sdfSource.parse(input);
                output = formatter.format(date);
            } catch (Exception exception) {
                logger.info("getTimeStamp isTrustVision  ::# second exception and considering device time");
                output = DateTimeUtils.getInstance().getCurrentDateTime();
            }
        }
        return output;
    }

    /**
     * With isDocument and isSameAs, it writes the front or back time to both the POA and POI
     * fields, as isPoaFront picks. Otherwise isPoi picks the POI side (front or back by
     * isPoiFront) or the POA side (by isPoaFront). Without isDocument, it sets the agent or
     * customer photo time.
     */
    private void updateTimeStamp(String aiTime) {
        HypervergeSession session = HypervergeSession.getInstance();
        if (isDocument) {
            logger.info("updateTimeStamp :: ## isDocument selected");
            if (isSameAs) {
                logger.info("updateTimeStamp :: ## isSameAsPoa selected");
                if (isPoaFront) {
                    logger.info("updateTimeStamp :: ## updated POA/I front");
                    session.setPoaFrontTime(aiTime);
                    session.setPoiFrontTime(aiTime);
                } else {
                    logger.info("updateTimeStamp :: ## updated POA/I back");
                    session.setPoaBackTime(aiTime);
                    session.setPoiBackTime(aiTime);
                }
            } else {
                logger.info("updateTimeStamp :: ## isSameAsPoa not selected");
                if (isPoi) {
                    logger.info("updateTimeStamp :: ## poi selected");
                    if (isPoiFront) {
                        logger.info("updateTimeStamp :: ## updated POI front");
                        session.setPoiFrontTime(aiTime);
                    } else {
                        logger.info("updateTimeStamp :: ## updated POI back");
                        session.setPoiBackTime(aiTime);
                    }
                } else {
                    logger.info("updateTimeStamp :: ## poa selected");
                    if (isPoaFront) {
                        logger.info("updateTimeStamp :: ## updated POA front");
                        session.setPoaFrontTime(aiTime);
                    } else {
                        logger.info("updateTimeStamp :: ## updated POA back");
                        session.setPoaBackTime(aiTime);
                    }
                }
            }
        } else {
            logger.info("updateTimeStamp :: ## isDocument not selected");
            logger.info("updateTimeStamp :: ## isAgent " + isAgent);
            if (isAgent) {
                logger.info("updateTimeStamp :: ## updated agent photo time");
                session.setAgentPhotoTime(aiTime);
            } else {
                logger.info("updateTimeStamp :: ## updated customer photo time");
                session.setCustPhotoTime(aiTime);
            }
        }
    }

    /**
     * On the non-TrustVision path, an input shorter than 13 characters or not numeric throws
     * inside the try, and device time is stored instead. A 16-digit input keeps only its leading
     * 13 digits.
     */
    public void parseTime(String input) {
        String output;
        logger.info("getTimeStamp input  ::# " + input);
        boolean isTrustVision = SmartUser.getInstance().isTrustVision();
        logger.info("getTimeStamp isTrustVision  ::# " + isTrustVision);
        if (isTrustVision) {
            output = parseTrustVisionDateTime(input);
        } else {
            try {
                // first 13 digits are the epoch time in milliseconds
                input = input.substring(0, 13);
                long mili = Long.parseLong(input);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mili);
                // The formatter works in the default time zone, so the stored clock time follows
                // the device's zone setting.
                output = formatter.format(calendar.getTime());
            } catch (Exception e) {
                logger.info("getTimeStamp Exception  ::# and considering device time " + e.getLocalizedMessage());
                output = DateTimeUtils.getInstance().getCurrentDateTime();
            }
            logger.info("getTimeStamp output  ::# " + output);
        }
        // Reached on every path, so a session field is written even when the fallback device time
        // was used.
        updateTimeStamp(output);
    }
}
