package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

suspend fun thingThenFace(activity: SegMakeActivity,pathList:ArrayList<String>){

    // Segments the activity's pathList, not the pathList argument; a null list segments nothing, and failed segmentations
    // are dropped.
    val target = (activity.pathList ?: emptyList()).map {
        SegMakeActivity.compressImage(activity,it)
    }.filterNotNull()


    activity.thingThenFaceLiveData =
        activity.viewModel.detectThingThenFace(
            fileList = target,
            originList = activity.originPathList!!,
            localPathList = pathList,
            useAltDir = SegMakeActivity.shouldSave(activity)
        )

    activity.thingThenFaceLiveData.observeForever(activity.listObserver)
}
