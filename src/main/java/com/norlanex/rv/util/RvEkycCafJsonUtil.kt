/*
 * Builds the JSON body of a CreateSalesOrderVBMRequest for an eKYC reverification. It combines
 * fixed literals with values read from the shared ActivationSession, SmartUser and RvSessionStore
 * singletons and the transaction id passed to createSalesOrder. createSalesOrder first stores that
 * id in transactionId, then builds MetaInfoRequest with buildMetaInfo and salesOrderVBO with
 * buildSalesOrderVbo, and each of those calls smaller builders that return JSONObject or JSONArray
 * fragments. Builders that validate input return a Pair whose first value is "SUCCESS" or an "MDM
 * -n" code, and callers stop at the first failure and pass a code upward with whatever they had
 * built. Apart from transactionId, no state is kept between calls, so each request reflects the
 * session as it is when createSalesOrder runs.
 */
package com.norlanex.rv.util

import com.norlanex.activation.model.ActivationSession
import com.norlanex.core.model.SmartUser
import com.norlanex.core.utils.CommonUtils
import com.norlanex.core.utils.DateUtils
import com.norlanex.core.utils.EntityUtils
import com.norlanex.core.utils.ParseDocConfig
import com.norlanex.ekyc.camera.utility.CameraFileUtils
import com.norlanex.rv.data.RvSessionStore
import org.apache.log4j.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * A single shared instance. Its only mutable field is transactionId, so a later createSalesOrder
 * call overwrites the id that an earlier call stored.
 */
object RvEkycCafJsonUtil {

    /**
     * Both session singletons are looked up lazily on first use. Every builder then reads their
     * current field values on each call, so changes made to the session between two requests
     * appear in the second request.
     */
    private val activationSession by lazy { ActivationSession.getInstance() }
    private val smartUser by lazy { SmartUser.getInstance() }
    private val logger by lazy { Logger.getLogger(this::class.java) }

    /**
     * Holds the id passed to the most recent createSalesOrder call. buildMetaInfo sends it as
     * Correlation.conversationID and buildMsisdnSchemes sends it as the CIFNumber scheme, so both
     * fields always carry the same value within one request.
     */
    private var transactionId = ""

    // region ---- Public API ----

    /**
     * Builds the CreateSalesOrderVBMRequest payload; the first value is "SUCCESS" or an MDM error code.
     */
    fun createSalesOrder(mTransactionId: String): Pair<String, JSONObject> {
        // This must be set before any builder runs, because buildMetaInfo and buildMsisdnSchemes
        // read the field rather than a parameter.
        transactionId = mTransactionId

        val data = JSONObject()
        // Meta info is built and checked before the sales order, so a meta-info failure returns
        // early and none of the sales-order builders run. For example, if the transaction id is
        // rejected, the result is ("MDM -13", data) and data is still an empty object.
        var metaInfoRequest = buildMetaInfo()
        when(metaInfoRequest.first){
            "SUCCESS" -> {data.put("MetaInfoRequest",metaInfoRequest.second)
                // Reached only after MetaInfoRequest has been put into data, so a sales-order
                // failure returns data with MetaInfoRequest present but no salesOrderVBO key.
                var saveOrderRequest = buildSalesOrderVbo()
                when(saveOrderRequest.first){
                    "SUCCESS" -> {data.put("salesOrderVBO",saveOrderRequest.second)
                        val request = JSONObject().apply {
                            // Only the success path wraps data under the
                            // CreateSalesOrderVBMRequest key. The failure paths return the
                            // unwrapped data object, so callers must check the first value before
                            // they use the JSON.
                            put("CreateSalesOrderVBMRequest", data)
                        }
                        logger.info("RvEkycDetails: request built")
                        return Pair("SUCCESS", request)
                    }
                    else -> {
                        logger.info("RV EKYC Failed in salesOrderVBO")
                        // The failure code from buildSalesOrderVbo (for example "MDM -10", "MDM
                        // -12", "MDM -9" or "MDM -3") is passed through unchanged.
                        return Pair(saveOrderRequest.first,data)
                    }
                }
            }
            else -> {
                logger.info("RV EKYC Failed in MetaInfoRequest")
                return Pair(metaInfoRequest.first,data)
            }
        }
    }

    // region ---- Private Builders ----

    private fun buildMetaInfo() : Pair<String, JSONObject> {
        val data = JSONObject()
        val requestInfo = JSONObject()
        // The route array becomes RouteInfo.route. It is built before the correlation and source
        // checks, so RouteInfo is already in data if either of those checks fails later.
        var routeInfo = buildRoute()
        when {
            (routeInfo.length()>0)->{requestInfo.put("route",routeInfo)}
            else -> {
                return Pair("MDM -11",data)
            }
        }
        data.put("RouteInfo",requestInfo)
        // Correlation.conversationID is the stored transactionId. If CommonUtils.isValidString
        // rejects it, the method returns "MDM -13", and data then holds only RouteInfo.
        var correlationInfo = transactionId
        when{
            ((CommonUtils.isValidString(correlationInfo)))-> {data.put("Correlation", JSONObject().apply {put("conversationID",correlationInfo)
            })
            }
            else -> {
                logger.info("Invalid caf id")
                return Pair("MDM -13",data)
            }
        }
        // buildOperatorDetails reports its failure as "MDM -1", but this method discards that code
        // and returns its own "MDM -11". A missing circle id therefore reaches the caller as "MDM
        // -11".
        var sourceInfo = buildOperatorDetails()
        when(sourceInfo.first){
            "SUCCESS"-> {data.put("Source", sourceInfo.second)
            }
            else->return Pair("MDM -11",data)
        }
        var destinationInfo = JSONObject().apply {
            // Destination.system is a fixed literal and does not depend on any session value.
            put("system","CPOS.SubmitPrepaidRV2Request")
        }
        data.put("Destination", destinationInfo)
        return Pair("SUCCESS",data)
    }

    /**
     * Produces a one-element array shaped as
     * [{"id":"SalesOrder.Creat","keys":{"key":[{"value":customerType}]}}]. The inner key array
     * comes from buildCustomerTypeKey.
     */
    private fun buildRoute() : JSONArray {
        val routesArray = JSONArray()
        val routeObj = JSONObject()
        routeObj.put("id","SalesOrder.Creat")
        val keyArray = JSONObject()
        keyArray.put("key",buildCustomerTypeKey())
        routeObj.put("keys",keyArray)
        routesArray.put(routeObj)
        return routesArray
    }

    private fun buildOperatorDetails(): Pair<String,JSONObject> {
        val source = JSONObject()
        // The operator brand is put before validation, so the failure pair also carries it. If
        // customerLookup is null, the value is null, and org.json's put with a null value leaves
        // the key out.
        source.put("operator", RvSessionStore.INSTANCE.customerLookup?.brand)
        when{
            (!((RvSessionStore.INSTANCE.customerLookup==null)||(!CommonUtils.isValidString(RvSessionStore.INSTANCE.customerLookup!!.circleId)))) ->{
                source.put("division", RvSessionStore.INSTANCE.customerLookup?.circleId)
                source.put("system","UNIRETAILERAPP")
                return Pair("SUCCESS",source)
            }
            else ->{
                logger.info("Invalid customer circle id")
                return Pair("MDM -1",source)
            }
        }
    }

    /**
     * Returns a one-element array that holds the customer as an individual: the name object,
     * birthDate.dateString, gender, a fixed nationality, and contactPoints.contactPoint from
     * buildEmailContactPoints.
     */
    private fun buildIndividual(): JSONArray {
        val individual = JSONArray()

        val individualObj = JSONObject()

        // individualName
        val individualName = buildIndividualName()

        // birthDate
        val birthDateObj = JSONObject().apply {
            // The POI date of birth is normalised with nonEmptyOrEmpty and then passed through
            // toHexStringSafe. Gender on the next put goes through nonEmptyOrEmpty only.
            put("dateString", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(
                activationSession.getEkycCustomerResponse().getPoi().getDob()
            )))
        }

        val contactPoints = JSONObject().apply {
            put("contactPoint", buildEmailContactPoints())
        }

        individualObj.apply {
            put("individualName", individualName)
            put("birthDate", birthDateObj)
            put("gender", CommonUtils.nonEmptyOrEmpty(activationSession.getEkycCustomerResponse().getPoi().getGender()))
            put("nationality", "Indian")
            put("contactPoints", contactPoints)
        }

        individual.put(individualObj)
        return individual
    }
    /**
     * firstName and formattedName come from the eKYC POI (first name and last name), while
     * middleName comes from the session's careOfName. All three go through nonEmptyOrEmpty and
     * then toHexStringSafe.
     */
    private fun buildIndividualName(): JSONObject {
        val individualNameObject = JSONObject()

        individualNameObject.apply {
            put("firstName", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.getEkycCustomerResponse().getPoi().getFirstName())))
            put("middleName", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.careOfName)))
            put("formattedName", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(
                activationSession
                    .getEkycCustomerResponse().getPoi().getLastName()
            ))
            )
        }

        return individualNameObject
    }
    /**
     * Returns a one-element array whose single contact point combines the session email, under
     * email.fullAddress.value, with the permanent postal address from buildPermanentPostalAddress.
     */
    private fun buildEmailContactPoints(): JSONArray {
        val contactPointsArray = JSONArray()

        // Create the first contact point
        val contactPoint = JSONObject()
        val email = JSONObject()
        val fullAddress = JSONObject().apply {
            put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getEmail()))
        }
        email.put("fullAddress", fullAddress)

        val postalAddress = buildPermanentPostalAddress()
        contactPoint.put("email", email)
        contactPoint.put("postal", postalAddress)

        // Add this contact point to the array
        contactPointsArray.put(contactPoint)

        return contactPointsArray
    }

    /**
     * The subscriber has ids.id from buildFormIdentifiers and
     * extension.contactPeople.contactPerson from buildIndividual. None of these parts validate
     * anything, so this method cannot fail.
     */
    private fun buildSubscriber(): JSONObject {
        val subscriber = JSONObject().apply {
            var id=JSONObject()
            id.put("id",buildFormIdentifiers())
            put("ids",id)
            val extensionObj = JSONObject()
            val contactPeople = JSONObject()
            contactPeople.put("contactPerson",buildIndividual())
            extensionObj.put("contactPeople",contactPeople)
            put("extension",extensionObj)
        }
        return subscriber
    }

    /**
     * Returns a single identifier whose schemeName and value are the same fixed literal. No
     * session data is involved.
     */
    private fun buildFormIdentifiers(): JSONArray {
        val formIdentifiers = JSONArray()
        val formIdentifier = JSONObject().apply {
            put("schemeName", "Form60orPANNo")
            put("value", "Form60orPANNo")
        }
        formIdentifiers.put(formIdentifier)
        return formIdentifiers
    }

    /**
     * Every permanent-address field is wrapped as {"value": ...}. street, buildingName, county,
     * subLocality, subStreet and subUnit also go through toHexStringSafe, while town, country,
     * postCode and primaryClassification are sent as nonEmptyOrEmpty values only. The mapping is
     * not name-for-name: town takes state, county takes addressLine3, subStreet takes city and
     * subUnit takes district.
     */
    private fun buildPermanentPostalAddress(): JSONObject {
        val address = JSONObject().apply {
            put("street", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().addressLine2)))
            })
            put("town", JSONObject().apply {
                put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().state))
            })
            put("buildingName", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().addressLine1)))
            })
            put("country", JSONObject().apply {
                put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().country))
            })
            put("county", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().addressLine3)))
            })
            put("postCode", JSONObject().apply {
                put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getPermanentAddressDetails().pinCode))
            })
            put("primaryClassification", JSONObject().apply {
                put("value", CommonUtils.nonEmptyOrEmpty(activationSession.permanentAddressDetails.careOfPermanent))
            })
            put("subLocality", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.permanentAddressDetails.landMark)))
            })
            put("subStreet", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.permanentAddressDetails.city)))
            })
            put("subUnit", JSONObject().apply {
                put("value", CommonUtils.toHexStringSafe(CommonUtils.nonEmptyOrEmpty(activationSession.permanentAddressDetails.district)))
            })
        }

        return address
    }

    /**
     * Always returns exactly three entries in a fixed order: the local-referee OTP validation
     * time, the customer eKYC timestamp and the agent eKYC timestamp. buildAgent places them under
     * categories.category.
     */
    private fun buildTimestampCharacteristics(): JSONArray {
        val characteristics = JSONArray()

        // First: LRVDateTime
        characteristics.put(
            JSONObject().apply {
                put("listHierarchyID", "LocalRefreeOTPValidationDate")
                // Colons are stripped, so "10:15:30" becomes "101530". A reverification has no
                // local referee (only an outstation activation's address step sets this time): empty.
                val lrvDateTime = (activationSession.getLrvDateTime() ?: "").replace(":", "")
                put("value", lrvDateTime)
            }
        )

        // Second: Customer EKYC Timestamp
        characteristics.put(
            JSONObject().apply {
                put("listHierarchyID", "cust_ekyc_res_code_datetime")
                // The customer eKYC response ts is reformatted by
                // DateUtils.reformatCompactDateTime. The agent entry below applies the same
                // conversion to the agent auth response.
                put("value", DateUtils.reformatCompactDateTime(activationSession.getEkycCustomerResponse().getTs()))
            }
        )

        // Third: Agent EKYC Timestamp
        characteristics.put(
            JSONObject().apply {
                put("listHierarchyID", "pos_auth_res_code_1_datetime")
                put("value", DateUtils.reformatCompactDateTime(activationSession.getEkycAgentAuthResponses().getTs()))
            }
        )

        return characteristics
    }

    /**
     * Builds agents.agent only when buildPosAuthIds succeeds. On failure it returns its code with
     * an empty agents object, and the timestamp categories and agent name are never computed.
     */
    private fun buildAgent(): Pair<String, JSONObject> {
        val agents = JSONObject()
        val agent = JSONObject()
        var buildpos = buildPosAuthIds()
        when(buildpos.first){
            "SUCCESS" ->{
                val ids = JSONObject().apply {
                    put("id",buildpos.second)
                }
                agent.put("ids",ids)
                val categories = JSONObject().apply {
                    put("category",buildTimestampCharacteristics())
                }
                agent.put("categories",categories)
                // The agent name is read from SmartUser at call time and is not validated here.
                agent.put("name",smartUser.getAgentNameFromUid())
                agents.put("agent",agent)
                return Pair("SUCCESS",agents)
            }

            else->{
                return Pair(buildpos.first,agents)
            }
        }
    }

    /**
     * This returns an array then in builder, it is putted in ids object.
     */
    private fun buildPosAuthIds() : Pair<String, JSONArray> {
        // The pos_auth_res_code_1 entry is added before the uid check, so even the "MDM -9"
        // failure pair carries this one-element array.
        val array = JSONArray()
        array.put(JSONObject().apply {
            put("schemeName", "pos_auth_res_code_1")
            put("value", activationSession.getEkycAgentAuthResponses().getCode())
        })
        // Only a uid accepted by isValidString is added, passed through toHexStringSafe, as the
        // second id. Otherwise the method logs it and returns "MDM -9".
        var posUid=smartUser.getEkycUid()
        when{
            (CommonUtils.isValidString(posUid))-> {
                array.put(JSONObject().apply {
                    put("schemeName", "pos_agent_uid_number")
                    put("value", CommonUtils.toHexStringSafe(posUid))
                })
                return Pair("SUCCESS",array)
            }
            else-> {
                logger.info("Invalid pos uid: $posUid")
                return Pair("MDM -9",array)
            }

        }
    }

    /**
     * Builds organisation with ids.id from buildEntOrgIds and name set to the CPOS entity id from
     * SmartUser. The method has no failure path.
     */
    private fun buildBillToParty(): JSONObject {

        val organization = JSONObject().apply {
            var id=JSONObject()
            id.put("id", buildEntOrgIds())
            put("ids",id)
            put("name", smartUser.getCposEntityId())
        }

        return JSONObject().apply {
            put("organisation", organization)
        }
    }

    /**
     * Always adds twelve entries in fixed order (title, gender id, permanent UIDAI address, and
     * nine local-address fields). Outstation customers get twelve more, so the array holds 12 or
     * 24 items.
     */
    private fun buildCharacteristics(): JSONArray {
        val characteristics = JSONArray()

        // First: Title
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "Title")
                put("value", activationSession.salutation)
            }
        )

        // Second: Gender ID
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "GenderID")
                // The raw POI gender is mapped to an id through ParseDocConfig.getGenderId using
                // the session's appConfigData, so this value can differ from the gender string
                // sent by buildIndividual.
                put("value", ParseDocConfig.getGenderId(
                    activationSession.appConfigData,
                    activationSession.getEkycCustomerResponse().getPoi().getGender()
                ))
            }
        )

        // Third: Permanent UID Address
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "permUidaiAdd")
                put("value", CommonUtils.toHexStringSafe(activationSession.permanentAddressDetails.permUidaiAdd))
            }
        )

        // Fourth: Local House Number
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalHouseNo")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.addressLine1))
            }
        )

        // Fifth: Local Street Address
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalStreetAdd")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.addressLine2))
            }
        )

        // Sixth: Local Area
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalArea")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.addressLine3))
            }
        )

        // Seventh: Local Landmark
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalLandmark")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.landMark))
            }
        )

        // Eighth: Local District
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "localDistrict")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.district))
            }
        )

        // Ninth: Local City
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LOCAL_CITY")
                put("value", CommonUtils.toHexStringSafe(activationSession.localAddressDetails.city))
            }
        )

        // Tenth: Local State
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalState")
                // State, country and pincode are sent as they are, without toHexStringSafe, unlike
                // the preceding local-address lines.
                put("value", activationSession.localAddressDetails.state)
            }
        )

        // Eleventh: Local Country
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalCountry")
                put("value", activationSession.localAddressDetails.country)
            }
        )

        // Twelfth: Local Pincode
        characteristics.put(
            JSONObject().apply {
                put("characteristicName", "LocalPincode")
                put("value", activationSession.localAddressDetails.pinCode)
            }
        )

        // If the customer is an outstation customer
        if (activationSession.isOutstation) {

            // First: Local Reference Name
            characteristics.put(
                JSONObject().apply {
                    // Reached only when activationSession.isOutstation is true. The referee's name
                    // and address lines go through toHexStringSafe, while the contact number, OTP,
                    // state, country and pincode are sent raw.
                    put("characteristicName", "Localrefereename")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getName()))
                }
            )

            // Second : Local Reference Contact Details
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "Localrefereecontactdetails")
                    put("value", activationSession.getLocalRefDetails().getContactNo())
                }
            )

            // Third: Local Reference OTP
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "LocalRefreeOTP")
                    put("value", activationSession.getLrvOTP())
                }
            )

            // Fourth: Outstation Local Reference House No
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeHouseNo")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().addressLine1))
                }
            )

            // Fifth: Outstation Local Reference Street Address
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeStreetAdd")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().addressLine2))
                }
            )

            // Sixth: Outstation Local Reference Area
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeArea")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().addressLine3))
                }
            )

            // Seventh: Outstation Local Reference Landmark
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeLandmark")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().landMark))
                }
            )

            // Eighth : Outstation Local Reference District
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeDistrict")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().district))
                }
            )

            // Ninth: Outstation Local Reference City
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeCity")
                    put("value", CommonUtils.toHexStringSafe(activationSession.getLocalRefDetails().getAddressDetail().city))
                }
            )

            // Tenth: Outstation Local Reference State
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeState")
                    put("value", activationSession.getLocalRefDetails().getAddressDetail().state)
                }
            )

            // Eleventh: Outstation Local Reference Country
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreeCountry")
                    put("value", activationSession.getLocalRefDetails().getAddressDetail().country)
                }
            )

            // Twelfth: Outstation Local Reference Pincode
            characteristics.put(
                JSONObject().apply {
                    put("characteristicName", "OutStationLocalRefreePincode")
                    put("value", activationSession.getLocalRefDetails().getAddressDetail().pinCode)
                }
            )

        }

        return characteristics
    }

    /**
     * Builds the fallback operator summary. The loop yields "Vi:0,Jio:0,Airtel:0," (20
     * characters), and substring(0, 19) drops the trailing comma to give "Vi:0,Jio:0,Airtel:0".
     * The operator list is a non-empty literal, so the length is never zero.
     */
    private fun buildOperatorSummary(): String {
        val operators = arrayOf("Vi", "Jio", "Airtel")
        val summary = StringBuilder()

        for (operator in operators) {
            summary.append("$operator:0,")
        }

        val summaryNew = summary.toString()
        return summaryNew.substring(0, summary.length - 1)
    }

    /**
     * Returns four ids in fixed order. The eKYC response code and the face-match score are sent
     * raw, the POI uid goes through nonEmptyOrEmpty only, and the customer uid token goes through
     * toHexStringSafe.
     */
    private fun buildCustomerIdentifiers() : JSONArray {
        val customerIdentifierArray = JSONArray()

        customerIdentifierArray.apply {
            put(JSONObject().apply {
                put("schemeName", "cust_ekyc_res_code")
                put("value", activationSession.getEkycCustomerResponse().getCode())
            })

            put(JSONObject().apply {
                put("schemeName", "cust_aadhaar_vid_number")
                put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getEkycCustomerResponse().getPoi().getUid()))
            })

            put(JSONObject().apply {
                put("schemeName", "cust_uid_number")
                put("value", CommonUtils.toHexStringSafe(activationSession.customerUidTkn))
            })

            put(JSONObject().apply {
                put("schemeName", "uid_vs_live_cust_img_score")
                put("value", activationSession.hypervergeSession.ekycfaceMatchScore)
            })
        }

        return customerIdentifierArray
    }

    /**
     * Wraps one contact person, with ids.id from buildCustomerIdentifiers and
     * jobFunctions.jobFunction from buildJobFunctions, in a one-element array that buildCustomer
     * places under contactPeople.contactPerson.
     */
    private fun buildContactPerson() : JSONArray {
        // Create the contactPeople array
        val contactPeople = JSONArray()

        // Create the contactPerson object
        val contactPerson = JSONObject()

        // Create the ids object
        val ids = JSONObject().apply {
            put("id", buildCustomerIdentifiers())
        }

        // Create the jobFunctions object
        val jobFunctions = JSONObject().apply {
            put("jobFunction", buildJobFunctions())
        }

        // Add ids and jobFunctions to contactPerson
        contactPerson.put("ids", ids)
        contactPerson.put("jobFunctions", jobFunctions)

        // Add contactPerson to contactPeople array
        contactPeople.put(contactPerson)

        // Return the final contactPeople array
        return contactPeople
    }

    /**
     * Produces [{"postal":{"characteristics":{"characteristicsValue":[...]}}}], where the inner
     * list is the 12 or 24 entries from buildCharacteristics.
     */
    private fun buildPostalCharacteristics() : JSONArray {
        // Create the contactPoints array
        val contactPointsArray = JSONArray()

        // Create the contactPoints object
        val contactPoints = JSONObject()

        // Create the postal object
        val postal = JSONObject()

        // Create the specification object
        val specification = JSONObject()

        // Add characteristicsValue to specification
        specification.put("characteristicsValue", buildCharacteristics())

        // Add specification to postal as "characteristics"
        postal.put("characteristics", specification)

        // Add postal to contactPoints
        contactPoints.put("postal", postal)

        // Add contactPoints to contactPointsArray
        contactPointsArray.put(contactPoints)

        // Return the final contactPointsArray
        return contactPointsArray
    }

    /**
     * The customer role holds only extension.contactPeople.contactPerson. The identifiers and
     * profession inside it come from buildContactPerson.
     */
    private fun buildCustomer() : JSONObject {

        val extension = JSONObject().apply {
            put("contactPeople", JSONObject().apply {
                put("contactPerson", buildContactPerson())
            })
        }

        return JSONObject().apply {
            put("extension", extension)
        }
    }

    /**
     * One-element array whose only job function name is the session profession, sent as it is.
     */
    private fun buildJobFunctions() : JSONArray {
        // Create the jobFunction object
        val jobFunction = JSONArray()

        // Create the jobFunction details
        val jobFunctionDetails = JSONObject().apply {
            put("name", activationSession.getProfession())
        }

        // Add jobFunctionDetails to jobFunction
        jobFunction.put(jobFunctionDetails)
        return jobFunction
    }

    /**
     * The single EntOrgID identifier carries SmartUser's pos code, normalised with
     * nonEmptyOrEmpty.
     */
    private fun buildEntOrgIds() : JSONArray {
        val schemeArray = JSONArray()
        var schemeNameObj = JSONObject().apply {
            put("schemeName","EntOrgID")
            put("value", CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode()))
        }
        schemeArray.put(schemeNameObj)
        return schemeArray
    }

    /**
     * Builds the parts characteristics in a fixed order: Is_pwd (plus PWDImage when isPwd is
     * true), then subscriberImage, cust_uid_photo, IS_OUTSTATION and the remaining fixed and
     * session values. A failure returns "MDM -3" with only the entries added so far.
     */
    private fun buildLiveImageCharacteristics() : Pair<String, JSONArray> {
        val resultCharacteristics = JSONArray()

        // If the IsPWD is True then we need to encode pdfImage and pdfImage will be appended in resultCharacteristics
        when {
            activationSession.isPwd -> {
                logger.info("isPwd: Y")
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "Is_pwd")
                    put("value", "Y")
                })
                // The PWD document is encoded from its file path. If isValidString rejects the
                // encoded result, the method returns "MDM -3" before the live-image check, so the
                // array then holds only Is_pwd = "Y".
                var encodedPdfImage = encodeImageFile(activationSession.getPwdDocumentPath())
                when {
                    (!CommonUtils.isValidString(encodedPdfImage)) -> {
                        logger.info("Invalid pwd image")
                        return Pair("MDM -3",resultCharacteristics)
                    }
                    else -> {
                        resultCharacteristics.put(JSONObject().apply {
                            put("characteristicName", "PWDImage")
                            put("value", encodedPdfImage)
                        })
                    }
                }
            }
            else -> {
                logger.info("isPwd: N")
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "Is_pwd")
                    put("value", "N")
                })
            }
        }

        // Customer live image
        when {
            (!CommonUtils.isValidString(RvSessionStore.INSTANCE.getPoiType())) ->{logger.info("Invalid customer live image")
                // subscriberImage takes RvSessionStore.INSTANCE.getPoiType(), which must be a valid string.
                // Without it none of the later characteristics are added.
                return Pair("MDM -3",resultCharacteristics)
            }
            else -> {resultCharacteristics.put(JSONObject().apply {
                put("characteristicName","subscriberImage")
                put("value", RvSessionStore.INSTANCE.getPoiType())
            })

                // cust_uid_photo
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName","cust_uid_photo")
                    put("value", activationSession
                        .getEkycCustomerResponse()
                        .getPoi()
                        .getPhoto()
                        )
                })

                // IS_OUTSTATION
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "IS_OUTSTATION")
                    // The outer put receives this object only after the whole apply block has run.
                    // For outstation customers, the two referee photo entries are therefore
                    // appended before the IS_OUTSTATION entry itself. Those photo encodings are
                    // not validated, unlike the PWD image.
                    if (activationSession.isOutstation) {

                        // Value is "Y" when isOutstation is true
                        put("value", "Y")

                        // LocalrefereePOIfrontphoto
                        resultCharacteristics.put(JSONObject().apply {
                            put("characteristicName", "LocalrefereePOIfrontphoto")
                            val imagePath = activationSession.getLocalRefDetails().getPoiPhotoFront()
                            put("value", encodeImageFile(imagePath))
                        })

                        // LocalrefereePOIbackphoto
                        resultCharacteristics.put(JSONObject().apply {
                            put("characteristicName", "LocalrefereePOIbackphoto")
                            val imagePath = activationSession.getLocalRefDetails().getPoiPhotoBack()
                            put("value", encodeImageFile(imagePath))
                        })

                    } else {
                        put("value", "N") // Value is "N" when isOutstation is false
                    }
                })

                // noOfMobileConnectionOperatorWise
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "noOfMobileConnectionOperatorWise")
                    var competitorValues = ""
                    // The session's total competitor value is used only when isValidString accepts
                    // it and it is not "0" (compared ignoring case). Otherwise
                    // buildOperatorSummary supplies "Vi:0,Jio:0,Airtel:0". In either case the
                    // chosen string is passed through toHexStringSafe.
                    if (CommonUtils.isValidString(activationSession.getTotalCompetitorValue()) && !activationSession.getTotalCompetitorValue().equals("0", true)) {
                        competitorValues = CommonUtils.nonEmptyOrEmpty(activationSession.getTotalCompetitorValue())
                    } else {
                        competitorValues = buildOperatorSummary()
                    }
                    put("value", CommonUtils.toHexStringSafe(competitorValues))
                })

                // bmd_model
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "bmd_model")
                    put("value", activationSession.getDeviceModel())
                })

                // bmd_number
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "bmd_number")
                    put("value", activationSession.getDeviceSerialNumber())
                })

                // RV_TYPE
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "RV_TYPE")
                    // RV_TYPE and IS_Billing_Add_CHNG are fixed literals and are the same for
                    // every request built here.
                    put("value", "EKYC")
                })

                // IS_Billing_Add_CHNG
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "IS_Billing_Add_CHNG")
                    put("value", "N")
                })

                // alternateNumType
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "alternateNumType")
                    put("value", CommonUtils.nonEmptyOrEmpty(activationSession.getAltNumberRelation()))
                })

                // PAN_NO
                resultCharacteristics.put(JSONObject().apply {
                    put("characteristicName", "PAN_NO")
                    put("value", activationSession.getpANGIR())
                })
            }
        }

        return Pair("SUCCESS",resultCharacteristics)
    }

    /**
     * The requestor holds only extension.contactPoints.contactPoint, which is set to the postal
     * characteristics array. It cannot fail.
     */
    private fun buildRequestor() : JSONObject {
        val extension = JSONObject()
        val contactPoints = JSONObject().apply {
            put("contactPoint", buildPostalCharacteristics())
        }
        val contactPointsArray = buildPostalCharacteristics()
        extension.put("contactPoints", contactPoints) // Add the contactPoints object
        return JSONObject().apply {
            put("extension", extension) // Add the extension to the requestor
        }
    }

    /**
     * One-element key array carrying the looked-up customer type. If customerLookup is null, the
     * value is null and org.json leaves the value key out of the object.
     */
    private fun buildCustomerTypeKey() : JSONArray {
        val keyJsonArray = JSONArray()
        var keyJsonObj = JSONObject().apply {
            put("value", RvSessionStore.INSTANCE.customerLookup?.customerType)
        }
        keyJsonArray.put(keyJsonObj)
        return keyJsonArray
    }

    /**
     * Validates and collects the sales-order ids. An invalid customer msisdn returns "MDM -10"
     * with an empty array, and an invalid active retailer msisdn returns "MDM -10" with only the
     * MSISDN entry. An alternate number equal to the login msisdn returns "MDM -12" with six
     * entries. Success returns eight entries.
     */
    private fun buildMsisdnSchemes() : Pair<String, JSONArray>  {
        val schemeArray = JSONArray()
        when{
            (!CommonUtils.isValidString(RvSessionStore.INSTANCE.msisdn)) -> {
                logger.info("Invalid customer msisdn")
                return Pair("MDM -10",schemeArray)
            }
            else ->{
                schemeArray.put(JSONObject().apply {
                    put("schemeName", "MSISDN")
                    put("value", RvSessionStore.INSTANCE.msisdn)
                })
                when {
                    (!CommonUtils.isValidString(EntityUtils.getActiveMsisdn())) -> {
                        logger.info("Invalid retailer msisdn")
                        return Pair("MDM -10",schemeArray)
                    }
                    else ->{
                        schemeArray.put(JSONObject().apply {
                            put("schemeName", "etopNumber")
                            put("value", smartUser.getLoginMsisdnNumber())
                        })

                        schemeArray.put(JSONObject().apply {
                            put("schemeName", "Imsi_number")
                            put("value", RvSessionStore.INSTANCE.customerLookup?.imsi.orEmpty())
                        })

                        schemeArray.put(JSONObject().apply {
                            put("schemeName", "Sim_number")
                            // custInfo is dereferenced with !!, so it must be set in
                            // RvSessionStore before this runs, or a NullPointerException is
                            // thrown. A null SIMNumber becomes an empty string through orEmpty.
                            put("value", RvSessionStore.INSTANCE.custInfo!!.SIMNumber.orEmpty())
                        })

                        schemeArray.put(JSONObject().apply {
                            put("schemeName", "CIFNumber")
                            put("value", transactionId)
                        })

                        schemeArray.put(JSONObject().apply {
                            put("schemeName", "Contract_id")
                            put("value", RvSessionStore.INSTANCE.custInfo?.customerId)
                        })

                        val alternateMsisdn = activationSession.getAlternateNumber()

                        when {
                            (alternateMsisdn.equals(smartUser.getLoginMsisdnNumber(),true)) ->  {
                                logger.info("KYC CIF altNo same as login altNo $alternateMsisdn")
                                return Pair("MDM -12",schemeArray)
                            }
                            else -> {
                                schemeArray.put(JSONObject().apply {
                                    put("schemeName", "Alternate_number")
                                    put("value", alternateMsisdn)
                                })

                                // For a user type equal to "SBA" (ignoring case), FOS_CODE uses
                                // the SBA pos code, and for any other type the regular pos code.
                                // The chosen code is sent through toHexStringSafe.
                                var posCode  = if(smartUser.getUserType().equals("SBA",true)) {
                                    com.norlanex.core.utils.CommonUtils.nonEmptyOrEmpty(smartUser.getSbaPosCode())
                                } else {
                                    com.norlanex.core.utils.CommonUtils.nonEmptyOrEmpty(smartUser.getPosCode())
                                }
                                schemeArray.put(JSONObject().apply {
                                    put("schemeName", "FOS_CODE")
                                    put("value", CommonUtils.toHexStringSafe(posCode))
                                })
                                return Pair("SUCCESS",schemeArray)
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Steps run in a fixed order (ids, details, roles, parts), and each failing step returns its
     * own code unchanged with the saleOrder built so far. For example, an agent-uid failure
     * returns "MDM -9" with ids and details set but no roles.
     */
    private fun buildSalesOrderVbo() : Pair<String, JSONObject> {
        // Build the saleOrder entity
        val saleOrder = JSONObject()

        // Build saleOrders details
        val msisdnSchemes  = buildMsisdnSchemes()
        when(msisdnSchemes.first){
            "SUCCESS" ->{
                val ids = JSONObject().apply {
                    put("id", msisdnSchemes.second)
                }
                saleOrder.put("ids",ids)

                // Activation DateTime

                val details = JSONObject().apply {
                    // Both customerLookup and its activationDate must be non-null. The safe call
                    // yields null if either is missing, and !! then throws a NullPointerException.
                    // The date is reformatted by DateUtils.reformatIsoToSlash.
                    put("activationDateTime", DateUtils.reformatIsoToSlash(RvSessionStore.INSTANCE.customerLookup?.activationDate!!))
                }
                saleOrder.put("details",details)

                // Build roles entity
                val roles = JSONObject()
                var agentInfo = buildAgent()
                when(agentInfo.first){
                    "SUCCESS"-> {roles.put("agents",agentInfo.second)
                        // requestor, customer, billToParty and subscriber are built only after
                        // buildAgent succeeds. None of them return a status, so once agents is
                        // set, roles is always completed.
                        roles.put("requestor", buildRequestor())

                        roles.put("customer", buildCustomer())

                        // Bill To Party information
                        roles.put("billToParty", buildBillToParty())

                        // Add subscriber information
                        roles.put("subscriber", buildSubscriber())

                        // Add roles object to saleOrder
                        saleOrder.put("roles", roles)

                        // Initialize the parts object
                        val parts = JSONObject()

                        // The live-image characteristics are built last. If they fail, the
                        // returned saleOrder already has ids, details and roles but no parts key.
                        var liveImageCharacteristics = buildLiveImageCharacteristics()
                        when(liveImageCharacteristics.first){
                            "SUCCESS"-> {var specification = JSONObject().apply {
                                put("characteristicsValue",liveImageCharacteristics.second)
                            }
                                val extension = JSONObject().apply {
                                    put("specification", specification)
                                }
                                parts.put("extension", extension)

                                // Live Image capture of customer
                                saleOrder.put("parts", parts)
                                return Pair("SUCCESS",saleOrder)
                            }
                            else -> { return Pair(liveImageCharacteristics.first,saleOrder)}
                        }
                    }
                    else -> return Pair(agentInfo.first,saleOrder)
                }
            }
            else -> return Pair(msisdnSchemes.first,saleOrder)
        }


    }


    /**
     * The path is normalised with nonEmptyOrEmpty before CameraFileUtils reads and Base64-encodes
     * the file. Callers then check or send whatever string that returns.
     */
    private fun encodeImageFile(path: String): String {
        return CameraFileUtils.encodeFileBase64(CommonUtils.nonEmptyOrEmpty(path))
    }
}
