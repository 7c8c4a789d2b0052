package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

suspend fun thingThenFace(activity: SegMakeActivity,pathList:ArrayList<String>){

    // Segments imagePaths(), not pathList; a null list segments nothing, and failed segmentations
    // are dropped.
    val target = (activity.imagePaths() ?: emptyList()).map {
        SegMakeActivity.segmentFile(activity,it)
    }.filterNotNull()


    activity.thingThenFaceLiveData =
        activity.segmentViewModel().detectThingThenFace(
            fileList = target,
            originList = activity.originList.value!!,
            localPathList = pathList,
            useAltDir = SegMakeActivity.shouldUseAltDir(activity)
        )

    activity.thingThenFaceLiveData.observeForever(activity.observer)
}
