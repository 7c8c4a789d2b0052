package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

suspend fun thingThenFace(activity: SegMakeActivity,pathList:ArrayList<String>){

    // Segments the activity's pathList, not the pathList argument; a null list segments nothing.
    // An image that fails to compress is dropped with its origin and local paths, so the lists
    // stay in step.
    val compressed = (activity.pathList ?: emptyList()).map {
        SegMakeActivity.compressImage(activity,it)
    }
    val kept = compressed.indices.filter { compressed[it] != null }
    val target = compressed.filterNotNull()


    activity.thingThenFaceLiveData =
        activity.viewModel.detectThingThenFace(
            fileList = target,
            originList = kept.map { activity.originPathList!![it] },
            localPathList = kept.map { pathList[it] },
            useAltDir = SegMakeActivity.shouldSave(activity)
        )

    activity.thingThenFaceLiveData.observeForever(activity.listObserver)
}
