/*
 * Describes one collection item that Room stores in the "collection" table and Gson fills from
 * JSON. Every property has a default, and the no-argument constructor repeats those defaults, so
 * an instance created by either library without values for some fields still holds them.
 */
package app.collection

import androidx.annotation.DrawableRes
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * Room's primary key is the "id" column, which maps to collectionId. Gson fills that property from
 * either an "id" or a "sourceId" key. The colour string is stored under the column name
 * "colorvarue".
 */
@Entity(tableName = "collection", primaryKeys = ["id"])
 data class CollectionImage(
    @JvmField @DrawableRes var imageDrawable: Int? = null,
    @JvmField var isSelect: Boolean = false,
    @SerializedName(value = "categoryId")
    var categoryId: Int? = null,
    @SerializedName(value = "dateSourceId")
    var dateSourceId: Int? = null,
    @SerializedName(value = "h5")
    @ColumnInfo(name = "h5")
    var h5Url: String = "",
    @SerializedName(value = "id", alternate = ["sourceId"])
    @ColumnInfo(name = "id")
    var collectionId: String = "",
    @SerializedName(value = "imageUrl")
    var imageUrl: String? = null,
    @SerializedName(value = "coverImage")
    var coverImage: String? = null,
    @SerializedName(value = "level")
    var level: Int = 0,
    @SerializedName(value = "sort")
    var sort: Int? = null,
    @SerializedName(value = "useNum")
    var useNum: Int? = null,
    @SerializedName(value = "playCount")
    var playCount:Int = 0,
    @SerializedName(value = "categoryType")
    var categoryType: Int? = null,
   @SerializedName(value = "bannerUrl")
    var bannerUrl: String = "",
   @SerializedName(value = "colorValue")
    @ColumnInfo(name = "colorvarue")
    var colorValue: String = "#00000000",
    @SerializedName(value = "url")
    var url: String? = null,
    @JvmField var modifyTime: Long = 0,
    @SerializedName(value = "bannerType")
    var bannerType: Int = 0,
    @SerializedName(value = "tagId")
    var tagId: Int = 0,
    @SerializedName(value = "tagBeanId")
    var tagBeanId:Long? = 0,
    @SerializedName(value = "tagBeanName")
    var tagBeanName:String? = null,
    @SerializedName(value = "fromType")
    var fromType: Int? = null
) {

    // Passes the same 22 values as the property defaults, in declaration order, so colorValue
    // starts as "#00000000" and tagBeanId as 0 here too.
    constructor(): this(null,false,null, null,"","",
        null,null,0,null,null,0,null,"","#00000000",null,0,0,0,0,null,null)

}
