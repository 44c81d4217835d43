/*
 * Collects scanned photos, either taken with the camera or imported, into a horizontal strip of
 * thumbnails, sends each one to a polygon crop screen and saves the whole strip at once. A taken
 * or imported picture becomes a thumbnail view through createCameraPhotoItem, and addItemView
 * records it in itemPhotoList. goCropActivity hands the item's crop points and rotation to the
 * crop screen through the companion fields, and onActivityResult copies the returned values back
 * onto the clicked item. saveImage writes each picture on the IO dispatcher, records it in the
 * local cache and the database, and uploads it, then clears the strip on the main thread. The
 * shutter works only after the OpenCV loader started in onResume reports success.
 */
package com.cx.repair.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.cx.base.BaseActivity
import com.cx.base.BaseApplication
import com.cx.base.dao.DaoAtlasManager
import com.cx.base.dao.DaoImageManager
import com.cx.base.dao.SaveImageUtils
import com.cx.base.data.UserBean
import com.cx.base.utils.BitmapLoadUtil
import com.cx.base.utils.BitmapUtil
import com.cx.base.utils.DimensionUtil
import com.cx.base.utils.FileUtil
import com.cx.base.utils.GlobalCoroutineExceptionHandler
import com.cx.base.utils.LogUtils
import com.cx.base.utils.TimeUtils
import com.cx.base.utils.overall.basicStartActivity
import com.cx.base.utils.overall.hideView
import com.cx.base.utils.overall.loadMoreImage
import com.cx.base.utils.overall.setImage
import com.cx.base.utils.overall.setImageRounded
import com.cx.base.utils.overall.showView
import com.cx.base.utils.overall.toast
import com.cx.repair.R
import com.cx.repair.bean.ScanPhotoBmpBean
import com.cx.repair.databinding.ActivityScanPhotoBinding
import com.cx.repair.databinding.ItemCameraPhotoBinding
import com.cx.repair.module.AtlasViewModel
import com.cx.repair.module.NetWorkModule
import com.cx.repair.bean.AtlasChangeBean
import com.cx.repair.tool.camera.CameraView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.opencv.android.BaseLoaderCallback
import org.opencv.android.LoaderCallbackInterface
import org.opencv.android.OpenCVLoader

/**
 * 扫描拍照
 */
class ScanPhotoActivity : BaseActivity() {
	private lateinit var cameraView: CameraView
	/**
	 * Set in onCreate to 62dp in pixels; thumbnails are decoded as squares of this size.
	 */
	private var tabImageSize: Int = 0
	private lateinit var mItemViewListLayout: ViewGroup
	private val scanPhotoBinding by lazy { ActivityScanPhotoBinding.inflate(layoutInflater) }
	/**
	 * Each entry pairs an image path with its strip view; delete and crop find entries by
	 * comparing views.
	 */
	private val itemPhotoList: ArrayList<ScanPhotoBmpBean> = ArrayList()
	/**
	 * Ids of the pictures saved by the current save; cleared when a save starts and published when
	 * it ends.
	 */
	private val saveIdList: ArrayList<Long> = ArrayList()
	/**
	 * Item whose crop screen was opened last; onActivityResult writes the crop result into it.
	 */
	private var clickBmpBean: ScanPhotoBmpBean? = null
	private var openCvLoadSuccess = false //OpenCV是否加载成功
	/**
	 * True while a save runs; reset only in the final UI coroutine of saveImage.
	 */
	private var saveLoading = false

	companion object {
		/**
		 * Static fields shared with the crop screen: goCropActivity sets them before launching it
		 * and onActivityResult reads them back, so they outlive any single instance.
		 */
		var pointArray: Array<PointF>? = null //定位点
		var bmpRorate: Int = 0//是否需要旋转
		const val RequestCropCode = 11
		const val CropSucceedCode = 111
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(scanPhotoBinding.root)
		scanPhotoBinding.apply {
			tabImageSize = DimensionUtil.dip2px(mContext, 62f)

			mItemViewListLayout = itemViewListLayout

			cameraView = CameraView(mContext)
			cameraLayout.addView(cameraView)

			mActionBar.setRightImage(R.mipmap.open_step_ic) {
				this@ScanPhotoActivity.basicStartActivity(
					DemonstrateActivity::class.java,
					getMainTypeMap(idStr, null)
				)
			}

			//拍照
			takeCameraPhotoIv.setOnClickListener {
				// Taps do nothing until the OpenCV callback has set the flag.
				if (openCvLoadSuccess) {
					takeCameraPhoto()
				}
			}

			//相册
			atlasLayout.setOnClickListener {
				// Closes this screen after the broadcast, so pictures still in the strip are not
				// saved.
				val intent = Intent()
				intent.action = "com.selvanor.oldphotorestoration.AtlasBroadcast"
				sendBroadcast(intent)//发送相册广播
				finish()
			}

			//导入
			exportTv.setOnClickListener {
				// Import shares RequestCropCode with cropping; onActivityResult separates the two
				// by result code.
				this@ScanPhotoActivity.basicStartActivity(
					MapDepotActivity2::class.java,
					hashMapOf("MainTypeKey" to idStr),
					RequestCropCode
				)
			}

			//保存
			saveBtn.setOnClickListener {
				saveImage()
			}
		}
	}

	/**
	 * 保存图片
	 */
	private fun saveImage() {
		val saveTv = scanPhotoBinding.saveBtn
		val atlasIv = scanPhotoBinding.atlasIv
		//操作过程防止连续点击
		if (saveLoading) {
			LogUtils.d("避免连续点击")
			return
		} else {
			loadingDialog.show()
		}

		saveLoading = true
		saveIdList.clear()
		val loadMessage = getString(R.string.loading_save)
		loadingDialog.setMessage(loadMessage)
		saveTv.text = loadMessage

		// Shows a spinner on every item until its view is removed.
		itemPhotoList.forEach {
			showView(it.getView(R.id.loading_view))
		}
		val oldDaoManager = DaoAtlasManager.getInstance()
		FileUtil.createInitDir()
		// Runs the whole save loop off the main thread; failures go to
		// GlobalCoroutineExceptionHandler.
		lifecycleScope.launch(Dispatchers.IO + GlobalCoroutineExceptionHandler(-1, "", false)) {
			//更新数据
			itemPhotoList.forEach { bean ->
				// A picture that can't be read is left out of the save.
				val bmp = mLruCache.get(bean.path) ?: BitmapFactory.decodeFile(bean.path) ?: return@forEach
				val savePath = FileUtil.mImageSaveFile.absolutePath
				val saveName = TimeUtils.getSaveName()
				val newPath = FileUtil.createSavePath(saveName, savePath)
				val isSave = FileUtil.saveBitmap(bmp, newPath)
				bmp.recycle()
				if (isSave) {
					LogUtils.d("保存成功-》$newPath")
				}

				// One id links the local cache entry, the database row and the uploaded file name.
				val fileTypeId = TimeUtils.getFileTypeId()
				var userId = UserBean.getUserInfo()?.user_id
				//更新本地缓存
				val saveImageUtils = SaveImageUtils.getBuilder()
					.reset()
					.setFileAddress(newPath)
					.setIsShow(true)//需要在图片浏览中展示
					.setUserId(userId)
					.setEditType(idStr)
					.setCreateTime(null)
					.setFileType(0)
					.create()
				saveImageUtils.saveImage(fileTypeId)

				//更新数据库
				val daoAtlasBean = oldDaoManager
					.createSaveBean(fileTypeId)
				if (daoAtlasBean.add()) {
					LogUtils.d("数据库保存成功")
				}
				//上传至远程服务器
				submitImage(newPath, fileTypeId)

				//更新UI
				lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
					saveIdList.add(fileTypeId)
					mItemViewListLayout.removeView(bean.view)
					// At a density of 3, tabImageSize is 186 px, so the saved preview is 158 px
					// square.
					val size = (tabImageSize * 0.85).toInt()
					setImageRounded(atlasIv, newPath, size, size)
				}
				// Waits 500 ms before the next picture.
				delay(500)
			}

			// Launched after the loop ends, so it runs once, after every item has been handled.
			lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
				hideView(scanPhotoBinding.hScroll)
				itemPhotoList.clear()
				mItemViewListLayout.removeAllViews()

				// Tells observers which ids were added, tagged "SCAN_ADD".
				AtlasViewModel.setValue(AtlasChangeBean("SCAN_ADD", saveIdList))
				loadingDialog.dismiss()
				saveLoading = false
				saveTv.text = getString(R.string.scan_save_text)
				LogUtils.d("更新UI结束")
				this@ScanPhotoActivity.toast(getString(R.string.save_success2))
			}
		}
	}

	/**
	 * 上传图片
	 */
	private fun submitImage(path: String, fileTypeId: Long) {
		// For fileTypeId 42 the name is "42_0_12_" followed by the id from getUrlImgId.
		val nameId =
			"${fileTypeId}_0_12_${TimeUtils.getUrlImgId()}"
		LogUtils.d("nameId=$nameId")

		var userId = UserBean.getUserInfo()?.user_id?.toString()
		// With no logged-in user the upload is skipped and nothing is reported.
		if (userId != null) {
			// Latest id in the image database, sent along with the upload.
			val maxId = DaoImageManager.getDaoImageManager().queryEndId()

			NetWorkModule.uploadFileToBos(
				path,
				maxId,
				userId,
				nameId,
				idStr
			)

			LogUtils.d("数据库最新添加的ID=$maxId")
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		//裁切成功
		if (requestCode == RequestCropCode) {
			// Shows the cropped bitmap cached under the item's path and stores the points and
			// rotation on the item, so reopening the crop starts from them.
			if (resultCode == CropSucceedCode) {
				clickBmpBean?.let {
					//显示裁切图
					val bmp = mLruCache.get(it.path)
					(it.getView(R.id.camera_photo_iv) as ImageView).setImage(bmp)
					it.array = pointArray
					it.rorate = bmpRorate
					LogUtils.d("刷新成功:${pointArray?.size},bmpRorate=$bmpRorate")
				}
			}
			// Each imported path becomes a new strip item.
			if (resultCode == MapDepotActivity2.ImportSuccessCode) {
				data?.let {
					it.getStringArrayListExtra("ImportSuccessKey")
						?.forEach {
							val itemView = createCameraPhotoItem(iPath = it)
							addItemView(it, itemView)
						}
					LogUtils.d("导入成功")
				}
			}
		}
	}

	/**
	 * 添加列表view
	 */
	private fun addItemView(iPath: String, itemView: View) {
		val bean = ScanPhotoBmpBean(iPath, itemView, null)
		itemPhotoList.add(bean)
		scanPhotoBinding.itemViewListLayout.addView(itemView)
		// Any added item makes the strip visible again.
		showView(scanPhotoBinding.hScroll)
	}

	/**
	 * 拍照
	 */
	private fun takeCameraPhoto() {
		// Both callbacks dismiss this dialog on the main thread.
		loadingDialog.show()
		cameraView.takePicture(object : CameraView.OnTakePictureCallback {
			override fun onPictureTaken(imagePath: String, bmp: Bitmap?) {
				lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
					loadingDialog.dismiss()
					if (bmp != null) {
						//生成列表
						val itemView = createCameraPhotoItem(bmp)
						//缓存路径
						val cachePath = diskCacheManage.toCachePath(
							FileUtil.mCacheFile.absolutePath,
							imagePath
						)
						// A taken photo is stored under a cache path built from its file path, and
						// its crop screen opens right away.
						addItemView(cachePath, itemView)
						goCropActivity(itemView)
					}
				}
			}

			override fun onPictureTakenError() {
				lifecycleScope.launch(GlobalCoroutineExceptionHandler(-1, "", false)) {
					loadingDialog.dismiss()
				}
			}
		})
	}

	override fun onResume() {
		super.onResume()
		cameraView.start()
		// Runs on every resume: uses the bundled OpenCV library if it loads, otherwise the async
		// manager; either path ends in mLoaderCallback.
		if (!OpenCVLoader.initDebug()) {
			OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback)
		} else {
			mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS)
		}
	}

	override fun onPause() {
		super.onPause()
		// The camera runs only while this screen is in the foreground.
		cameraView.stop()
	}

	override fun onDestroy() {
		super.onDestroy()
		itemPhotoList.clear()
		// Clears the shared crop points so the next instance does not start with them.
		pointArray = null
		try {
			// An IllegalStateException from evictAll is only logged.
			mLruCache.evictAll()
		} catch (e: IllegalStateException) {
			LogUtils.e("没有可释放的内存")
		}
	}

	/**
	 * 创建ItemView
	 * @param bmp 拍照图片
	 * @param iPath 导入图片路径
	 */
	private fun createCameraPhotoItem(bmp: Bitmap? = null, iPath: String? = null): View {
		val binding = ItemCameraPhotoBinding.inflate(layoutInflater)
		binding.apply {
			//删除事件
			cameraPhotoDeleteIv.setOnClickListener {
				// Removes the item's bean and view, and hides the strip once the last view is
				// gone.
				val layout = mItemViewListLayout
				itemPhotoList.find {
					it.view == root
				}?.let {
					itemPhotoList.remove(it)
				}
				layout.removeView(root)
				if (layout.childCount <= 0) {
					hideView(scanPhotoBinding.hScroll)
				}
			}

			//点击图片事件
			cameraPhotoIv.setOnClickListener {
				goCropActivity(root)
			}

			if (bmp != null) {
				// A taken photo is scaled to a tabImageSize square and the full bitmap is
				// recycled; only the thumbnail stays in the view.
				val mBmp = BitmapLoadUtil.getImageFromBitmap(bmp, tabImageSize, tabImageSize)
				cameraPhotoIv.setImage(mBmp)
				LogUtils.d("mBmp=${BitmapUtil.getBitmapSize(mBmp)}")
				LogUtils.d("tabImageSize=$tabImageSize")
				bmp.recycle()
			} else if (iPath != null) {
				// An imported photo is loaded from its path at thumbnail size.
				cameraPhotoIv.loadMoreImage(iPath, tabImageSize, tabImageSize)
			}
		}
		return binding.root
	}

	private fun goCropActivity(view: View) {
		// If the view is not in itemPhotoList, nothing opens and the shared fields stay unchanged.
		itemPhotoList.find {
			it.view == view
		}?.run {
			clickBmpBean = this
			val itemPath = path

			pointArray = array
			bmpRorate = rorate
			this@ScanPhotoActivity.basicStartActivity(
				PolygonCropActivity::class.java,
				getMainTypeMap(idStr, itemPath),
				RequestCropCode
			)
		}
	}

	//Opencv回调
	private val mLoaderCallback: BaseLoaderCallback =
		object : BaseLoaderCallback(BaseApplication.context) {
			override fun onManagerConnected(status: Int) {
				super.onManagerConnected(status)
				// Only SUCCESS sets the flag; any other status leaves the shutter disabled.
				when (status) {
					LoaderCallbackInterface.SUCCESS ->
						//加载成功
						openCvLoadSuccess = true
				}
			}
		}


}
