/*
 * Converts comment data from the network models (CommentBean, NewCommentBean and their nested list
 * beans) into flat CommentLocalBean rows, giving each row a local type code of 2, 3 or 4 that
 * depends only on which method built it. Every method is a stateless static mapper that creates
 * new rows and copies fields into them one by one, keeping the input order. The quoted reply text
 * (oldContent) is taken either straight from the server's answer context or, in
 * transferChildComment1, looked up from another entry in the same input list.
 */
package com.ixnolia.qktx.transfer;

import android.text.TextUtils;

import com.ixnolia.qktx.comment.CommentLocalBean;
import com.ixnolia.qktx.comment.NewCommentBean;
import com.ixnolia.qktx.models.CommentBean;
import com.ixnolia.qktx.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static and the class has no fields, so its methods can be called in any order.
 */
public class DataTransfer {

	/**
	 * 获得评论分割UI
	 */
	public static CommentLocalBean getCommentTagData(String count) {
		return new CommentLocalBean(count);
	}

	/**
	 * 设置通用的项目，类型固定为2
	 * 
	 * @param bean
	 *            评论列表
	 * @return
	 */
	public static List<CommentLocalBean> transferCommentList(int type,
			List<CommentBean.DataBean> bean) {
		// The type argument is never read, so every row gets code 2 and keeps the whole DataBean.
		// Three comments in give three rows out, in the same order. An empty list returns an empty
		// list, and a null list throws NullPointerException in the loop.
		List<CommentLocalBean> localBeanList = new ArrayList<CommentLocalBean>();

		CommentLocalBean localBean = null;
		for (CommentBean.DataBean dataBean : bean) {
			localBean = new CommentLocalBean(2, dataBean);
			localBeanList.add(localBean);
		}

		return localBeanList;
	}

	/**
	 * 转化第一条子评论的数据
	 */
	public static CommentLocalBean transferCommentFirstData(CommentBean.DataBean bean) {
		// Uses the same two-argument constructor as transferCommentList, but with code 4 and a
		// single DataBean.
		return new CommentLocalBean(4, bean);
	}

	/**
	 * 设置新的子评论显示效果
	 */
	public static List<CommentLocalBean> transferChildComment1(
			List<CommentLocalBean.ListBean> childListBap) {
		CommentLocalBean.ListBean childlistbean;
		// Builds one row for each entry, in input order, from a new no-argument CommentLocalBean,
		// so the local type is never set here.
		List<CommentLocalBean> lastData = new ArrayList<CommentLocalBean>();

		for (int i = 0, size = childListBap.size(); i < size; i++) {
			// 通用的CommentLocalBean.ListBean创建的实体
			childlistbean = childListBap.get(i);

			// 子评论的实体
			CommentLocalBean childBean = new CommentLocalBean();

			// The quote lookup runs only for an entry that replies to someone, meaning a nonzero
			// answerUserId and a non-empty answer name. Example: given A (userId 7, context "hi")
			// and B (answerUserId 7, name "A"), B's row gets oldContent "hi" and A's row gets
			// none.
			if (childlistbean.getAnswerUserId() != 0 && !TextUtils.isEmpty(childlistbean.getAnswerUserName())) {
				// This compares the replied-to user id against each entry's userId across the
				// whole input list. If user 7 wrote several entries, the earliest one in the list
				// supplies the quote, even when it comes after the reply. The nested scan makes
				// the method quadratic in the list size.
				CommentLocalBean.ListBean anserCommentBean = findNetBeanById(childlistbean.getAnswerUserId(), childListBap);

				// When no entry matches, the method only logs an error; the row is still added,
				// with no oldContent.
				if (anserCommentBean == null) {
					Logger.e("DataTransfer", "数据混乱");
				} else
					childBean.setOldContent(anserCommentBean.getContext());
			}
			childBean.setAnswerUserId(childlistbean.getAnswerUserId());
			childBean.setAnswerUserName(childlistbean.getAnswerUserName());
			childBean.setAnswerCommentId(childlistbean.getAnswerCommentId());
			childBean.setComments(childlistbean.getComments());
			childBean.setCommentId(childlistbean.getCommentId());
			childBean.setComments(childlistbean.getComments());
			childBean.setContext(childlistbean.getContext());
			childBean.setTaskId(childlistbean.getTaskId());
			childBean.setUserId(childlistbean.getUserId());
			childBean.setCtime(childlistbean.getCtime());
			childBean.setUps(childlistbean.getUps());
			childBean.setStatus(childlistbean.getStatus());
			childBean.setStrCtime(childlistbean.getStrCtime());
			childBean.setCommentIds(childlistbean.getCommentIds());
			childBean.setHeadUrl(childlistbean.getHeadUrl());
			childBean.setName(childlistbean.getName());
			childBean.setIsUp(childlistbean.getIsUp());
			// Each returned row starts with its own new, empty child list.
			childBean.setList(new ArrayList<CommentLocalBean.ListBean>());
			lastData.add(childBean);
		}
		return lastData;
	}

	/**
	 * Linear scan that returns the first entry, in list order, whose user id equals id, or
	 * null if none matches.
	 */
	private static CommentLocalBean.ListBean findNetBeanById(int id,
			List<CommentLocalBean.ListBean> sourceData) {
		for (CommentLocalBean.ListBean dataBean : sourceData) {
			if (dataBean.getUserId() == id)
				return dataBean;
		}

		return null;
	}

	/**
	 * 取第一条评论转化为本地数据
	 */
	public static CommentLocalBean getChildCommentFirst(
			List<CommentBean.DataBean> childCommentdata) {

		// Only the first element is read. An empty list throws IndexOutOfBoundsException.
		CommentBean.DataBean newData = childCommentdata.get(0);
		CommentLocalBean bean1 = new CommentLocalBean();
		bean1.setLocalType(4);
		// Unlike the other mappers, this one copies the address field; oldContent and isBest are
		// left unset.
		bean1.setAddress(newData.getAddress());
		bean1.setCommentId(newData.getCommentId());
		bean1.setAnswerCommentId(newData.getAnswerCommentId());
		bean1.setComments(newData.getComments());
		bean1.setContext(newData.getContext());
		bean1.setTaskId(newData.getTaskId());
		bean1.setUserId(newData.getUserId());
		bean1.setAnswerUserId(newData.getAnswerUserId());
		bean1.setAnswerUserName(newData.getAnswerUserName());
		bean1.setCtime(newData.getCtime());
		bean1.setUps(newData.getUps());
		bean1.setStatus(newData.getStatus());
		bean1.setStrCtime(newData.getStrCtime());
		bean1.setCommentIds(newData.getCommentIds());
		bean1.setHeadUrl(newData.getHeadUrl());
		bean1.setName(newData.getName());
		bean1.setIsUp(newData.getIsUp());

		return bean1;
	}

	/**
	 * 转化评论的子评论数据
	 */
	public static List<CommentLocalBean> getChildCommentsData(
			CommentBean.DataBean bean) {
		CommentBean.DataBean.ListBean linsBean;

		CommentLocalBean localBean;
		List<CommentLocalBean> lastData = new ArrayList<CommentLocalBean>();
		// Reads the comment's nested reply list, and a null list throws NullPointerException at
		// size(). Each reply becomes a type-3 row.
		List<CommentBean.DataBean.ListBean> childListBap = bean.getList();
		for (int i = 0, size = childListBap.size(); i < size; i++) {
			linsBean = childListBap.get(i);
			localBean = new CommentLocalBean();
			localBean.setLocalType(3);
			localBean.setCommentId(linsBean.getCommentId());
			localBean.setAnswerCommentId(linsBean.getAnswerCommentId());
			localBean.setComments(linsBean.getComments());
			localBean.setContext(linsBean.getContext());
			localBean.setTaskId(linsBean.getTaskId());
			localBean.setUserId(linsBean.getUserId());
			localBean.setAnswerUserId(linsBean.getAnswerUserId());
			localBean.setAnswerUserName(linsBean.getAnswerUserName());
			localBean.setCtime(linsBean.getCtime());
			localBean.setUps(linsBean.getUps());
			localBean.setStatus(linsBean.getStatus());
			localBean.setStrCtime(linsBean.getStrCtime());
			localBean.setCommentIds(linsBean.getCommentIds());
			localBean.setHeadUrl(linsBean.getHeadUrl());
			localBean.setName(linsBean.getName());
			localBean.setIsUp(linsBean.getIsUp());
			// The quoted text comes straight from the server's answerContext, with no lookup in
			// the list.
			localBean.setOldContent(linsBean.getAnswerContext());
			lastData.add(localBean);
		}
		return lastData;
	}

	/**
	 *  转换热门评论的数据（类型2）
	 */
	public static List<CommentLocalBean> transferHotVersionComments(List<NewCommentBean.DataBean> list) {

		// The field copy is identical to transferNewVersionComments; only the type code differs (2
		// here, 3 there). If you change the copied fields in one method but not the other, hot and
		// newest rows will hold different data.
		List<CommentLocalBean> localBeans = new ArrayList<>();
		for (NewCommentBean.DataBean beanS : list) {
			CommentLocalBean localBean = new CommentLocalBean();
			localBean.setLocalType(2);
			localBean.setCommentId(beanS.getCommentId());
			localBean.setAnswerCommentId(beanS.getAnswerCommentId());
			localBean.setComments(beanS.getComments());
			localBean.setContext(beanS.getContext());
			localBean.setTaskId(beanS.getTaskId());
			localBean.setUserId(beanS.getUserId());
			localBean.setAnswerUserId(beanS.getAnswerUserId());
			localBean.setAnswerUserName(beanS.getAnswerUserName());
			localBean.setCtime(beanS.getCtime());
			localBean.setUps(beanS.getUps());
			localBean.setStatus(beanS.getStatus());
			localBean.setStrCtime(beanS.getStrCtime());
			localBean.setCommentIds(beanS.getCommentIds());
			localBean.setHeadUrl(beanS.getHeadUrl());
			localBean.setName(beanS.getName());
			localBean.setIsUp(beanS.getIsUp());
			// Only the NewCommentBean mappers copy isBest.
			localBean.setIsBest(beanS.getIsBest());
			localBean.setOldContent(beanS.getAnswerContext());
			localBeans.add(localBean);
		}

		return localBeans;
	}

	/**
	 * 转化最新评论的数据（类型3）
	 */
	public static List<CommentLocalBean> transferNewVersionComments(List<NewCommentBean.DataBean> list) {
		List<CommentLocalBean> localBeans = new ArrayList<>();
		for (NewCommentBean.DataBean newDataBean : list) {
			CommentLocalBean localBean = new CommentLocalBean();
			localBean.setLocalType(3);
			localBean.setCommentId(newDataBean.getCommentId());
			localBean.setAnswerCommentId(newDataBean.getAnswerCommentId());
			localBean.setComments(newDataBean.getComments());
			localBean.setContext(newDataBean.getContext());
			localBean.setTaskId(newDataBean.getTaskId());
			localBean.setUserId(newDataBean.getUserId());
			localBean.setAnswerUserId(newDataBean.getAnswerUserId());
			localBean.setAnswerUserName(newDataBean.getAnswerUserName());
			localBean.setCtime(newDataBean.getCtime());
			localBean.setUps(newDataBean.getUps());
			localBean.setStatus(newDataBean.getStatus());
			localBean.setStrCtime(newDataBean.getStrCtime());
			localBean.setCommentIds(newDataBean.getCommentIds());
			localBean.setHeadUrl(newDataBean.getHeadUrl());
			localBean.setName(newDataBean.getName());
			localBean.setIsUp(newDataBean.getIsUp());
			localBean.setIsBest(newDataBean.getIsBest());

			localBean.setOldContent(newDataBean.getAnswerContext());

			localBeans.add(localBean);
		}

		return localBeans;
	}
}
