package app.crop2

import com.pelvivel.app.cylador.ui.segment.make.SegMakeActivity

suspend fun faceThenThing(pathList:ArrayList<String>,activity:SegMakeActivity){

    // An image that fails to compress is dropped with its origin and local paths, so the lists
    // stay in step.
    val compressed = pathList.map {
        SegMakeActivity.compressImage(activity, it)
    }
    val kept = compressed.indices.filter { compressed[it] != null }
    val target = compressed.filterNotNull()


    activity.faceThenThingLiveData = activity.viewModel.detectFaceThenThing(
        fileList = target,
        originList = kept.map { activity.originPathList!![it] },
        localPathList = kept.map { pathList[it] },
        useAltDir = SegMakeActivity.shouldSave(activity)
    )

    // observeForever has no lifecycle owner; the observer stays until removed.
    activity.faceThenThingLiveData.observeForever(activity.listObserver)

}
