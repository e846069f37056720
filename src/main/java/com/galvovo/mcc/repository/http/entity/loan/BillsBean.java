/*
 * Holds one bill as plain data: a nested Item with the order's amounts, dates and overdue details,
 * plus link strings, a notice text and a status string on the outer bean. Every method only reads
 * or writes a single field, with no parsing, checks or derived values, so amounts and days stay
 * strings exactly as set. The outer bean reaches the details only through its item field, which
 * stays null until setItem is called.
 */
package com.galvovo.mcc.repository.http.entity.loan;

public class BillsBean {
	/**
	 * Null until set, so callers chaining getItem().getX() must handle a bill that has no details.
	 */
	private Item item;
	private String repay_url;
	private String detail_url;
	private String notice;
	private String status;

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public String getRepay_url() {
		return repay_url;
	}

	public void setRepay_url(String repay_url) {
		this.repay_url = repay_url;
	}

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * A non-static inner class, so each Item carries a hidden reference to an enclosing BillsBean
	 * and can only be created from one, e.g. bills.new Item().
	 */
	public class Item {
		private String order_state;
		private String repay_day;
		/**
		 * The only numeric field in Item; an unset value reads as 0, not null.
		 */
		private int is_overdue;
		private String debit_money;
		private String repay_period;
		private String interests;
		private String service_fee;
		private String principal;
		private String overdue_day;
		private String late_fee;
		/**
		 * No code here sums principal, interests, service_fee or late_fee into this value; it is
		 * stored exactly as given.
		 */
		private String true_total_money;
		private String use_type;

		public String getOrder_state() {
			return order_state;
		}

		public void setOrder_state(String order_state) {
			this.order_state = order_state;
		}

		public int getIs_overdue() {
			return is_overdue;
		}

		public void setIs_overdue(int is_overdue) {
			this.is_overdue = is_overdue;
		}

		public String getRepay_day() {
			return repay_day;
		}

		public void setRepay_day(String repay_day) {
			this.repay_day = repay_day;
		}

		public String getDebit_money() {
			return debit_money;
		}

		public void setDebit_money(String debit_money) {
			this.debit_money = debit_money;
		}

		public String getRepay_period() {
			return repay_period;
		}

		public void setRepay_period(String repay_period) {
			this.repay_period = repay_period;
		}

		public String getPrincipal() {
			return principal;
		}

		public void setPrincipal(String principal) {
			this.principal = principal;
		}

		public String getInterests() {
			return interests;
		}

		public void setInterests(String interests) {
			this.interests = interests;
		}

		public String getService_fee() {
			return service_fee;
		}

		public void setService_fee(String service_fee) {
			this.service_fee = service_fee;
		}

		public String getTrue_total_money() {
			return true_total_money;
		}

		public void setTrue_total_money(String true_total_money) {
			this.true_total_money = true_total_money;
		}


		public String getOverdue_day() {
			return overdue_day;
		}

		public void setOverdue_day(String overdue_day) {
			this.overdue_day = overdue_day;
		}

		public String getLate_fee() {
			return late_fee;
		}

		public void setLate_fee(String late_fee) {
			this.late_fee = late_fee;
		}

		public String getUse_type() {
			return use_type;
		}

		public void setUse_type(String use_type) {
			this.use_type = use_type;
		}
	}
}
