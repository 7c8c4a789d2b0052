/*
 * Forwards picked image paths to HomeFragment.copyImagesAndMake with 1, false and the stored tag.
 */
package app.home2

class ImageUploadRetryLambda(
    val owner: HomeFragment,
    val tag: String?
) : (ArrayList<String>) -> Unit {
    override fun invoke(p1: ArrayList<String>) {
        HomeFragment.copyImagesAndMake(owner, p1, 1, false, tag)
    }
}
