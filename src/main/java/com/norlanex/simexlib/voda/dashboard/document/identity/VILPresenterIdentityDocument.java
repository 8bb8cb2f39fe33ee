/*
 * Drives the identity-document step of a customer flow. It launches capture screens for the
 * customer photo, proof-of-identity pages, third-party documents and an authorization letter,
 * loads the saved images back into an IdentityDocumentView, and checks the typed document numbers
 * before the view may continue. Every image lives in the getStorageDirectory folder under a name
 * made of a fixed prefix, an underscore, the session id and ".png", so capture, load and
 * validation agree on files only through these name builders. Capture and load both record paths
 * in the shared CustomerSession, and validation writes POI details to it only once the required
 * files exist. All Android work goes through the context passed in, not through this object.
 */
package com.norlanex.simexlib.voda.dashboard.document.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.norlanex.core.model.SmartUser;
import com.norlanex.ekyc.camera.faceDetection.FaceDetectionActivity;
import com.norlanex.ekyc.hyperverge.DocCaptureHyperActivity;
import com.norlanex.ekyc.hyperverge.HyperVergeUtils;
import com.norlanex.ekyc.ts.DocCaptureTSActivity;
import com.norlanex.simexlib.R;
import com.norlanex.simexlib.common.ui.CustomerSession;
import com.norlanex.simexlib.common.utilities.FileUtils;
import com.norlanex.simexlib.common.utilities.ValidationUtils;
import com.norlanex.simexlib.idea.dashboard.document.SimexCameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VILPresenterIdentityDocument extends FragmentActivity {
  private IdentityDocumentView view;
  private Context context;
  private CustomerSession customerSession;
  private SmartUser user;
  /**
   * Static, so every instance compares against the customer type read by the most recently
   * constructed presenter.
   */
  private static String customerType;


  /**
   * The session must be non-null, since its customer type is read at once; the context must be an
   * AppCompatActivity for the capture launches, which cast it.
   */
  public VILPresenterIdentityDocument(Context context, IdentityDocumentView view, CustomerSession customerSession) {
    this.context = context;
    this.view = view;
    this.customerSession = customerSession;
    VILPresenterIdentityDocument.customerType = this.customerSession.getCustomerType();
  }

  /**
   * Records the full path in the session, replacing the bare file name saveCapturedImage may have
   * stored. It then decodes the file and scales it to 400 by 400 pixels without filtering, which
   * stretches non-square images. Any exception is printed and swallowed, leaving the view as it
   * was. The other load methods follow the same steps with their own name, session setter and view
   * callback.
   */
  public void loadCustomerPhoto() {
    try {
      String fileName = getCustomerPhotoName();
      String photoPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setCustomerPhotoPath(photoPath);
      Bitmap photoBm = BitmapFactory.decodeFile(photoPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showCustomerPhoto(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Checks the proof of identity first; the proof-of-address pair is only looked at for
   * third-party customers, where it holds the third party's document. Errors go to the view and
   * end the check, and onDocumentsValidated is reached only on the two success branches. A type
   * equal to "Select" in any letter case means the spinner placeholder is still chosen.
   */
  public void validateDocuments(String docNumberPoi, String docTypePoi,
                                String docNumberPoa, String docTypePoa) {
    if (docTypePoi.equalsIgnoreCase("Select")) {
      view.showErrorMessage(context, context.getString(R.string.error_message_select_doc_type));
      return;
    }
    if (ValidationUtils.isValidDocumentNumber(docNumberPoi, docTypePoi)) {
      if ("third_party".equalsIgnoreCase(customerType)) {
        if (docTypePoa.equalsIgnoreCase("Select")) {
          view.showErrorMessage(context, context.getString(R.string.error_message_select_doc_type));
          return;
        }
        if (ValidationUtils.isValidDocumentNumber(docNumberPoa, docTypePoa)) {
          // This branch needs two files, the customer's POI first page and the third party's POI
          // image; the third party's second page is not checked here. With the representative flag
          // "Y", the messages name a representative or authorised signatory instead of a third
          // party.
          boolean a3rdPartyDocFirstPageOK =
              FileUtils.fileExists(getStorageDirectory(), getPoiFirstPageName() + ".png");
          boolean a3rdPartyDocSecondPageOK =
              FileUtils.fileExists(getStorageDirectory(), getThirdPartyPoiName() + ".png");
          if (a3rdPartyDocFirstPageOK) {
            if (!a3rdPartyDocSecondPageOK) {
              if (customerSession.getRepresentativeFlag().equalsIgnoreCase("Y"))
                view.showErrorMessage(context, context.getString(R.string
                    .error_message_attach_auth_signatory_poi));
              else
                view.showErrorMessage(context, context.getString(R.string.error_message_attach_3party_poi));
            } else {
              // Stored as "type:number" with both parts trimmed, for example " Passport " and
              // "A123 " give "Passport:A123"; the bare number is kept separately.
              customerSession.setPoiDetails
                  (docTypePoi.trim() + ":" + docNumberPoi.trim());
              customerSession.setPoiNumber
                  (docNumberPoi.trim());
              customerSession.setThirdPartyPoiDetails
                  (docTypePoa.trim() + ":" + docNumberPoa.trim());
              customerSession.setThirdPartyPoiNumber
                  (docNumberPoa.trim());
              customerSession.setThirdPartyPoiType(docTypePoa.trim());
              view.onDocumentsValidated();
            }
          } else {
            if (customerSession.getRepresentativeFlag().equalsIgnoreCase("Y"))
              view.showErrorMessage(context, context.getString(R.string
                  .error_message_attach_representative_poi));
            else
              view.showErrorMessage(context, context.getString(R.string.error_message_attach_poi));
          }
        } else  {
          if ("third_party".equals(customerType)) {
            // Reached when the third party's number fails. The photo is checked before the letter,
            // so a missing attachment is reported instead of the number error.
            boolean customerPhotoOK =
                FileUtils.fileExists(getStorageDirectory(), getCustomerPhotoName() + ".png");
            if (!customerPhotoOK) {
              if (customerSession.getRepresentativeFlag().equalsIgnoreCase("Y"))
                view.showErrorMessage(context, context.getString(R.string.error_message_attach_representative_photo));
              else
                view.showErrorMessage(context, context.getString(R.string.error_message_attach_3party_photo));
              return;
            }
            // When the photo and the letter both exist, the invalid-number message below is shown
            // and onDocumentsValidated is not called.
            boolean authLetterOK =
                FileUtils.fileExists(getStorageDirectory(),
                    getAuthLetterName() + ".png");
            if (!authLetterOK) {
              view.showErrorMessage(context, context.getString(R.string.error_message_auth_letter));
              return;
            }
          } else {
            boolean customerPhotoOK =
                FileUtils.fileExists(getStorageDirectory(),
                    getCustomerPhotoName() + ".png");
            if (!customerPhotoOK) {
              view.showErrorMessage(context, context.getString(R.string.error_message_attach_customer_photo));
              return;
            }
          }
          view.showErrorMessage(context, context.getString(R.string.error_message_valid_document_number));
        }
      } else {
        // Customers who are not third parties need both POI pages on disk before the number is
        // stored.
        boolean poiFirstPageOK = FileUtils.fileExists(getStorageDirectory(),
            getPoiFirstPageName() + ".png");
        boolean poiSecondPageOK = FileUtils.fileExists(getStorageDirectory(),
            getPoiSecondPageName() + ".png");
        if (poiFirstPageOK && poiSecondPageOK) {
          customerSession.setPoiDetails
              (docTypePoi.trim() + ":" + docNumberPoi.trim());
          customerSession.setPoiNumber
              (docNumberPoi.trim());
          view.onDocumentsValidated();
        } else {
          // The representative flag takes precedence and gives the same representative message
          // whichever page is missing.
          if (customerSession.getRepresentativeFlag().equalsIgnoreCase("Y"))
            view.showErrorMessage(context, context.getString(R.string.error_message_attach_representative_poi));
          else if (!poiFirstPageOK)
            view.showErrorMessage(context, context.getString(R.string.error_message_attach_poi));
          else if (!poiSecondPageOK)
            view.showErrorMessage(context, context.getString(R.string.error_message_attach_poi));
        }
      }
    } else {
      view.showErrorMessage(context, context.getString(R.string.error_message_valid_document_number));
    }
  }

  public void startPoiFrontCapture(String docName) {
    String poiFirstPageName = getPoiFirstPageName();
    startDocCapture(poiFirstPageName, docName, true);
  }

  /**
   * The cast throws ClassCastException unless the context is an AppCompatActivity. For supported
   * documents the session first gets the file name, then an eKYC screen receives the full path,
   * and the SmartUser singleton picks which of the two eKYC activities opens. Other documents open
   * SimexCameraActivity with only the bare name, leaving the location to that screen.
   */
  public void startDocCapture(String imgName, String docName, boolean isPoiFront) {
    // Supported documents go through the eKYC capture screens, others through the plain camera
    if (HyperVergeUtils.isSupportedDocument(docName)) {
      String filePath = getStorageDirectory() + File.separator + imgName + ".png";
      saveCapturedImage(filePath);
      Intent intent;
      Activity tmpActivity = (AppCompatActivity) context;
      user = SmartUser.getInstance();
      if (user.isTrustVision()) {
        intent = new Intent(tmpActivity, DocCaptureTSActivity.class);
      } else {
        intent = new Intent(tmpActivity, DocCaptureHyperActivity.class);
      }
      intent.putExtra("imageName", filePath);
      intent.putExtra("appName", "SIMEX");
      intent.putExtra("channel", "CUST");
      intent.putExtra("custMob", customerSession.getCustomerMobile());
      intent.putExtra("docName", docName);
      // Every capture through this method sends isPoi as true and isPoaFront as false, including
      // the authorization letter and third-party images; only isPoiFront varies.
      intent.putExtra("isPoi", true);
      intent.putExtra("isPoiFront", isPoiFront);
      intent.putExtra("isPoaFront", false);
      tmpActivity.startActivity(intent);
    } else {
      Activity tmpActivity = (AppCompatActivity) context;
      Intent intent = new Intent(tmpActivity, SimexCameraActivity.class);
      intent.putExtra("fileName", imgName);
      tmpActivity.startActivity(intent);
    }
  }

  public void startAuthLetterCapture() {
    String authLetter = getAuthLetterName();
    // An empty document name is passed, so the route depends on how isSupportedDocument treats "";
    // the same holds for both third-party captures.
    startDocCapture(authLetter, "", false);
  }

  /**
   * Example: session id "S7" gives "authLetter_S7", saved as authLetter_S7.png in the storage
   * directory.
   */
  public String getAuthLetterName() {
    return "authLetter" + "_" + customerSession.getSessionId();
  }

  public void loadAuthLetter() {
    try {
      String fileName = getAuthLetterName();
      String authLetterPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setAuthLetterPath(authLetterPath);
      Bitmap photoBm = BitmapFactory.decodeFile(authLetterPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showAuthLetter(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadPoiFirstPage() {
    try {
      String fileName = getPoiFirstPageName();
      String photoPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setPoiFirstPagePath(photoPath);
      Bitmap photoBm = BitmapFactory.decodeFile(photoPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showPoiFirstPage(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadPoiSecondPage() {
    try {
      String fileName = getPoiSecondPageName();
      String photoPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setPoiSecondPagePath(photoPath);
      Bitmap photoBm = BitmapFactory.decodeFile(photoPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showPoiSecondPage(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadThirdPartyPoi() {
    try {
      String fileName = getThirdPartyPoiName();
      String photoPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setThirdPartyPoiPath(photoPath);
      Bitmap photoBm = BitmapFactory.decodeFile(photoPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showThirdPartyPoi(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadThirdPartyPoiSecondPage() {
    try {
      String fileName = getThirdPartyPoiSecondPageName();
      String photoPath = getStorageDirectory() + File.separator + fileName + ".png";
      customerSession.setThirdPartyPoiSecondPagePath(photoPath);
      Bitmap photoBm = BitmapFactory.decodeFile(photoPath);
      photoBm = Bitmap.createScaledBitmap(photoBm, 400, 400, false);
      if (photoBm != null) view.showThirdPartyPoiSecondPage(photoBm);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Only the file's existence is checked; the image content is not read.
   */
  public boolean isPoiFirstPageCaptured() {
    return FileUtils.fileExists(getStorageDirectory(), getPoiFirstPageName() + ".png");
  }

  public void startPoiBackCapture(String docName) {
    String poiSecondPageName = getPoiSecondPageName();
    startDocCapture(poiSecondPageName, docName, false);
  }

  public void startThirdPartyPoiCapture() {
    String poiName = getThirdPartyPoiName();
    startDocCapture(poiName, "", false);
  }

  public void startThirdPartyPoiSecondPageCapture() {
    String poiSecondPageName = getThirdPartyPoiSecondPageName();
    startDocCapture(poiSecondPageName, "", false);
  }

  /**
   * Opens the face screen with the name the caller gives; the same AppCompatActivity cast applies.
   */
  private void startFaceDetection(String imgName) {
    Activity tmpActivity = (AppCompatActivity) context;
    Intent intent = new Intent(tmpActivity, FaceDetectionActivity.class);
    intent.putExtra("imgName", imgName);
    tmpActivity.startActivity(intent);
  }

  /**
   * The name comes from the view, not from getCustomerPhotoName, so loadCustomerPhoto and
   * validation find the result only if the view supplies that same name.
   */
  public void openFaceCapture() {
    String customerPhotoFileName = view.getCustomerPhotoFileName();
    startFaceDetection(customerPhotoFileName);
  }

  /**
   * Order matters: index 0 must stay "Select", the placeholder that validateDocuments rejects.
   * With a null context the list is built but the spinner keeps its old adapter.
   */
  public void populateDocumentTypes(Spinner docSpinner) {
    List<String> docTypes = new ArrayList<>();
    docTypes.add("Select");//0
    docTypes.add("Aadhar");//1
    docTypes.add("Income Tax PAN");//2
    docTypes.add("Smart Card");//3
    docTypes.add("Driving License");//4
    docTypes.add("CGHS/ECHS Card");//5
    docTypes.add("Passport");//6
    docTypes.add("Arms License");//7
    docTypes.add("Election Commission ID Card");//8
    docTypes.add("Ph POA-Govt edu inst-students");//9
    docTypes.add("Ph POA-MP/MLA/Gr A Gaz Off");//10
    docTypes.add("Ph POA-Vill Panch Head-rural");//11
    docTypes.add("Photo Credit Card");//12
    docTypes.add("Photo ID Card with address");//13
    docTypes.add("Ration Card with photo & add");//14
    docTypes.add("Tin Number/ Sales Tax");//15
    docTypes.add("Service Tax");//16
    docTypes.add("Import Export License");//17
    docTypes.add("Memorandum Of Article");//18
    docTypes.add("Shop Registration");//19
    docTypes.add("Food License");//20
    docTypes.add("Drug License");//21
    docTypes.add("Company Pan Card");//22
    docTypes.add("Registrar of Companies Cert");//23
    docTypes.add("Udyog Bhavan Registration");//24
    docTypes.add("Central Excise License");//25
    docTypes.add("VAT Certificate");//26
    if (context != null) {
      ArrayAdapter<String> docAdapter = new ArrayAdapter<>(context, R.layout.support_simple_spinner_dropdown_item, docTypes);
      docSpinner.setAdapter(docAdapter);
    }
  }

  /**
   * Adds the extra photo layout only when the customer type is "self" in any letter case. It is
   * inflated with no parent, so the view decides where it goes.
   */
  public void inflateSelfCustomerPhoto() {
    if (context != null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View addView;
      if ("self".equalsIgnoreCase(customerType)) {
        addView = inflater.inflate(R.layout.layout_self_sustomer_photo, null);
        view.addCustomerPhotoView(addView);
      }
    }
  }

  /**
   * Stores only the file name, not the full path, in the session slot chosen by its prefix; the
   * matching load method later overwrites it with the full path. Prefixes are tested in order, and
   * the trailing underscore keeps them apart: "3rdPartyPOIPage2_S7.png" fails "3rdPartyPOI_"
   * because a P follows "3rdPartyPOI", so it reaches the page-2 slot. A name with no known prefix
   * changes nothing.
   */
  public void saveCapturedImage(String photoPath) {
    File file = new File(photoPath);
    String fileName = file.getName();
    if (fileName.startsWith("customerPhoto_")) {
      customerSession.setCustomerPhotoPath(fileName);
    } else if (fileName.startsWith("customerPoiFirstPage_")) {
      customerSession.setPoiFirstPagePath(fileName);
    } else if (fileName.startsWith("customerPoiSecondPage_")) {
      customerSession.setPoiSecondPagePath(fileName);
    } else if (fileName.startsWith("3rdPartyPOI_")) {
      customerSession.setThirdPartyPoiPath(fileName);
    } else if (fileName.startsWith("3rdPartyPOIPage2_")) {
      customerSession.setThirdPartyPoiSecondPagePath(fileName);
    } else if (fileName.startsWith("authLetter_")) {
      customerSession.setAuthLetterPath(fileName);
    }
  }

  /**
   * All name builders share this pattern, so after the session id changes, load and validation no
   * longer find earlier captures.
   */
  public String getCustomerPhotoName() {
    return "customerPhoto" + "_" + customerSession.getSessionId();
  }

  public String getPoiFirstPageName() {
    return "customerPoiFirstPage" + "_" + customerSession.getSessionId();
  }

  public String getPoiSecondPageName() {
    return "customerPoiSecondPage" + "_" + customerSession.getSessionId();
  }

  public String getThirdPartyPoiName() {
    return "3rdPartyPOI" + "_" + customerSession.getSessionId();
  }

  public String getThirdPartyPoiSecondPageName() {
    return "3rdPartyPOIPage2" + "_" + customerSession.getSessionId();
  }


  /**
   * Looked up on each call rather than cached, so every path uses whatever FileUtils returns for
   * the current context.
   */
  public String getStorageDirectory() {
    return FileUtils.getDocumentDirectory(context);
  }

}
