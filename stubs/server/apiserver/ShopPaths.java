package apiserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement API server: points (coffee beans, experience, grades and their rules), the coin shop
 * (banner, products, product favourites) and the self-media page.
 */
class ShopPaths {

	static void register(final ApiServer s) {
		final Data d = s.data;
		s.on("userCenter/myIntegralUser", p -> {
			Data.User u = s.requireLogin(p);
			Data.Points pts = d.points(u.uid);
			Data.Grade g = grade(d, pts.experience);
			Map<String, Object> head = new LinkedHashMap<String, Object>();
			head.put("portrait", u.portrait == null ? "" : s.fileUrl(u.portrait));
			head.put("gradeName", g.name);
			head.put("gradeEnd", String.valueOf(g.end));
			head.put("experience", String.valueOf(pts.experience));
			head.put("upgradeGap", String.valueOf(Math.max(0, g.end - pts.experience)));
			head.put("score", String.valueOf(pts.score));
			return ApiServer.reply(1, "获取成功", "data", head);
		});
		s.on("userCenter/myIntegral", p -> {
			Data.User u = s.requireLogin(p);
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			for (Data.PointLog l : d.pointLog) {
				if (l.uid.equals(u.uid)) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("action", l.action);
					row.put("change", signed(l.experience));
					row.put("detail", signed(l.score));
					row.put("ctime", l.ctime);
					list.add(row);
				}
			}
			// Newest first; ctime sorts as text.
			list.sort((a, b) -> b.get("ctime").compareTo(a.get("ctime")));
			return ApiServer.reply(1, "获取成功", "data", Collections.singletonMap("integralList", list));
		});
		s.on("userCenter/integralRegulation", p -> {
			s.requireLogin(p);
			List<Map<String, String>> grades = new ArrayList<Map<String, String>>();
			for (Data.Grade g : d.grades) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("name", g.name);
				row.put("start", String.valueOf(g.start));
				row.put("end", String.valueOf(g.end));
				grades.add(row);
			}
			Map<String, Object> rules = new LinkedHashMap<String, Object>();
			rules.put("integralExplain", d.pointRules);
			rules.put("gradeExplain", grades);
			return ApiServer.reply(1, "获取成功", "data", rules);
		});
		s.on("UserCenter/Mall", p -> {
			s.requireLogin(p);
			List<Map<String, String>> products = new ArrayList<Map<String, String>>();
			for (Data.Product pr : ApiServer.page(d.products, p)) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", pr.id);
				row.put("name", pr.name);
				row.put("price", pr.price);
				row.put("picture", pr.pictures.isEmpty() ? "" : s.fileUrl(pr.pictures.get(0)));
				products.add(row);
			}
			return ApiServer.reply(1, "获取成功", "imgs", CoursePaths.banners(s, d.mallBanners), "products", products);
		});
		s.on("UserCenter/Product", p -> {
			Data.User u = s.requireLogin(p);
			Data.Product pr = d.product(p.get("productId"));
			if (pr == null) {
				return ApiServer.reply(0, "商品不存在");
			}
			List<String> pictures = new ArrayList<String>();
			for (String name : pr.pictures) {
				pictures.add(s.fileUrl(name));
			}
			Map<String, Object> product = new LinkedHashMap<String, Object>();
			product.put("name", pr.name);
			product.put("desc", pr.desc);
			product.put("freight", pr.freight);
			product.put("price", pr.price);
			product.put("pictures", pictures);
			product.put("is_can_favorite", favourite(d, u.uid, pr.id) == null ? "1" : "0");
			product.put("is_can_buy", pr.stock > 0 ? "1" : "0");
			return ApiServer.reply(1, "获取成功", "product", product);
		});
		s.on("UserCenter/FavoriteProduct", p -> {
			Data.User u = s.requireLogin(p);
			Data.Product pr = d.product(p.get("productId"));
			if (pr == null) {
				return ApiServer.reply(0, "商品不存在");
			}
			if (favourite(d, u.uid, pr.id) != null) {
				return ApiServer.reply(0, "您已收藏过该商品");
			}
			int max = 0;
			for (Data.ProductFavourite f : d.productFavourites) {
				max = Math.max(max, Integer.parseInt(f.id));
			}
			Data.ProductFavourite f = new Data.ProductFavourite();
			f.id = String.valueOf(max + 1);
			f.uid = u.uid;
			f.productId = pr.id;
			d.productFavourites.add(f);
			return ApiServer.reply(1, "您已收藏成功");
		});
		s.on("UserCenter/Setting", p -> {
			s.requireLogin(p);
			return ApiServer.reply(1, "获取成功", "review_url", s.base + "H5/space/media");
		});
		s.on("H5/space/media", p -> {
			StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>自媒体</title></head><body>");
			for (Data.MediaArticle a : d.mediaArticles) {
				html.append("<h3>").append(a.title).append("</h3><p>").append(a.author).append("</p><p>")
						.append(a.summary).append("</p>");
			}
			return html.append("</body></html>").toString();
		});
	}

	/** The grade whose range holds the experience; past the last grade, the last one. */
	static Data.Grade grade(Data d, int experience) {
		for (Data.Grade g : d.grades) {
			if (experience >= g.start && experience < g.end) {
				return g;
			}
		}
		return d.grades.get(d.grades.size() - 1);
	}

	private static Data.ProductFavourite favourite(Data d, String uid, String productId) {
		for (Data.ProductFavourite f : d.productFavourites) {
			if (f.uid.equals(uid) && f.productId.equals(productId)) {
				return f;
			}
		}
		return null;
	}

	private static String signed(int n) {
		return n > 0 ? "+" + n : String.valueOf(n);
	}
}
