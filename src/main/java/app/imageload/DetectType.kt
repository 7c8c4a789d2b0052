package app.imageload

/**
 * What DetectFragment looks for in the picked image ("params:type": 0 faces, any other value pets).
 */
enum class DetectType {
    FaceDetectType,
    PetDetectType
}
