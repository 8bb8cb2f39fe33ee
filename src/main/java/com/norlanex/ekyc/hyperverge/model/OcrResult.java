/*
 * Classes shaped for Gson that hold the document OCR answer: a list of Result entries, each with a
 * type string and a Details object. Details has one member per field the service may return. Gson
 * leaves a member null when its key is absent, so callers must null-check each getter. Read values
 * share Field, which holds the text and an integer confidence. Qr extends Address, so a QR block
 * carries the address parts as well as the holder data decoded from the code.
 */
package com.norlanex.ekyc.hyperverge.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Gson model of the HyperVerge document OCR answer: statusCode "200" with one Result per page read,
 * each with its page type and the fields read (value and confidence), the address, and the data
 * of the QR code when the page has one.
 */
@Keep
public class OcrResult extends HyperResponseBaseModel {
    /**
     * Null when the answer has no result key, so check it before iterating.
     */
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * One page read from the document; type tells which kind of page it is, and details holds only
     * the keys found for that page.
     */
    @Keep
    public static class Result {
        private String type;
        private Details details;

        public String getType() {
            return type;
        }

        public Details getDetails() {
            return details;
        }
    }

    @Keep
    public static class Details {
        /**
         * Member names double as JSON keys, because Gson matches fields by name and nothing here
         * renames them.
         */
        private Aadhaar aadhaar;
        private Address address;
        private Qr qr;
        private Name name;
        private GivenName givenName;
        private Surname surname;
        /**
         * Two keys map to the same Dob type, so a date of birth may arrive under either dob or
         * date; callers should try both.
         */
        private Dob dob;
        private Dob date;
        /**
         * Likewise, the issue date may come as doi or as dateOfIssue.
         */
        private Doi doi;
        private Doi dateOfIssue;
        private Gender gender;
        private Father father;
        private Husband husband;
        private PlaceOfIssue placeOfIssue;
        private Voterid voterid;
        private Pan panNo;
        private PassportNum passportNum;
        /**
         * The underscore name matches the JSON key masking_info exactly, which is how Gson fills
         * it.
         */
        private MaskingInfo masking_info;

        public Aadhaar getAadhaar() {
            return aadhaar;
        }

        public Address getAddress() {
            return address;
        }

        public Qr getQr() {
            return qr;
        }

        public Name getName() {
            return name;
        }

        public GivenName getGivenName() {
            return givenName;
        }

        public Surname getSurname() {
            return surname;
        }

        public Dob getDob() {
            return dob;
        }

        public Dob getDate() {
            return date;
        }

        public Doi getDoi() {
            return doi;
        }

        public Doi getDateOfIssue() {
            return dateOfIssue;
        }

        public Gender getGender() {
            return gender;
        }

        public Father getFather() {
            return father;
        }

        public Husband getHusband() {
            return husband;
        }

        public PlaceOfIssue getPlaceOfIssue() {
            return placeOfIssue;
        }

        public Voterid getVoterid() {
            return voterid;
        }

        public Pan getPanNo() {
            return panNo;
        }

        public PassportNum getPassportNum() {
            return passportNum;
        }

        public MaskingInfo getMasking_info() {
            return masking_info;
        }
    }

    /** A field read from the page, with the confidence (0-100) of the reading. */
    @Keep
    public static class Field {
        private String value;
        /**
         * A primitive int, so a missing conf reads as 0 instead of null, and that cannot be told
         * apart from a real zero.
         */
        private int conf;

        public String getValue() {
            return value;
        }

        public int getConf() {
            return conf;
        }
    }

    /**
     * These empty subclasses add no fields; each exists only to give one JSON key its own type,
     * and all of them read value and conf through Field.
     */
    public static class Aadhaar extends Field {
    }

    public static class Name extends Field {
    }

    public static class GivenName extends Field {
    }

    public static class Surname extends Field {
    }

    public static class Dob extends Field {
    }

    public static class Doi extends Field {
    }

    public static class Gender extends Field {
    }

    public static class Father extends Field {
    }

    public static class Husband extends Field {
    }

    public static class PlaceOfIssue extends Field {
    }

    public static class Voterid extends Field {
    }

    public static class Pan extends Field {
    }

    public static class PassportNum extends Field {
    }

    @Keep
    public static class Address {
        private String houseNumber;
        private String street;
        private String locality;
        private String landmark;
        private String city;
        private String district;
        private String state;
        private String pin;
        private String careOf;
        /**
         * One confidence for the whole address, not one per part.
         */
        private int conf;

        public String getHouseNumber() {
            return houseNumber;
        }

        public String getStreet() {
            return street;
        }

        public String getLocality() {
            return locality;
        }

        public String getLandmark() {
            return landmark;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getState() {
            return state;
        }

        public String getPin() {
            return pin;
        }

        public String getCareOf() {
            return careOf;
        }

        public int getConf() {
            return conf;
        }
    }

    /** The data of the page's QR code; value is its raw text. */
    @Keep
    public static class Qr extends Address {
        private String value;
        private String aadhaar;
        private String name;
        private String dob;
        private String gender;
        private String po;
        private String subdist;
        private String vtc;
        private String fullAddress;

        public String getValue() {
            return value;
        }

        public String getAadhaar() {
            return aadhaar;
        }

        public String getName() {
            return name;
        }

        public String getDob() {
            return dob;
        }

        public String getGender() {
            return gender;
        }

        public String getPo() {
            return po;
        }

        public String getSubdist() {
            return subdist;
        }

        public String getVtc() {
            return vtc;
        }

        public String getFullAddress() {
            return fullAddress;
        }
    }

    /**
     * Present only when masking was attempted; a null masking_failure means no failure was
     * reported.
     */
    @Keep
    public static class MaskingInfo {
        private MaskingFailure masking_failure;

        public MaskingFailure getMasking_failure() {
            return masking_failure;
        }
    }

    @Keep
    public static class MaskingFailure {
        /**
         * Free text from the service; nothing here checks it against fixed values.
         */
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
