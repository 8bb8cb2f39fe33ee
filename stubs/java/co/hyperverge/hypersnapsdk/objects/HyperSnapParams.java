// Stand-in for the HyperVerge HyperSnap SDK: regions and face match modes.
package co.hyperverge.hypersnapsdk.objects;

public class HyperSnapParams {
    public enum Region {
        India, AsiaPacific, UnitedStates
    }

    public enum FaceMatchMode {
        FACE_FACE, FACE_ID
    }
}
