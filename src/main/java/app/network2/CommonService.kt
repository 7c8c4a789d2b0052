package app.network2

import app.network3.BaseModel
import app.network3.ImageTransResponse
import okhttp3.MultipartBody
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/** Calls of the app's server that several screens share. */
interface CommonService {
    /**
     * The object eraser: the picture and its mask (painted where the mask is opaque) as PNG parts;
     * the answer's data holds the URL of the picture with the masked part filled in.
     */
    @Multipart
    @POST("/api/v1/processImage/inpaint")
    suspend fun uploadImage(@Part image: MultipartBody.Part, @Part mask: MultipartBody.Part): BaseModel<ImageTransResponse>
}
