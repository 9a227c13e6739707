/*
 * Holds fixed Vietnamese display text as public static arrays: menu and action labels, area names,
 * and one number per area. Nothing here has behaviour, so what an entry means depends on the index
 * a caller uses.
 */
package game.soullight;

public final class UiStrings {
    public static final String[] menuLabels = {
        "Menu", "Bản đồ", "Quay lại", "Thuộc tính", "Kỹ năng", "Trang bị", "Hành trang",
        "Nhiệm vụ", "Hệ thống", "Chức năng", "Trợ giúp", "Thông tin", "Âm thanh",
        "Minh họa", "Lưu", "Thoát Game", "Đối thoại\n", "Mua bán đạo cụ",
        "Mua bán trang bị", "Rèn vũ khí", "Rèn phòng cụ", "Cường hóa", "Rèn K.Nạm",
        "Kho Trang bị", "Kho Đạo cụ", "Kho Đạo cụ", "Sử dụng", "Thách đấu",
        "Hồi phục", "Xem", "Trang bị", "Khảm nạm", "Gửi vào", "Lấy ra", "Mua", "Bán đi",
        "Cường hóa", "S.Cường hóa", "Học kỹ năng", "Thiết lập phím", "Bản đồ lớn",
        "Sắp xếp", "Khảm nạm", "Chuyển chức", "Trừng kỵ sĩ", "Thánh kỵ sĩ",
        "Nguyên Pháp Sư", "Hắc pháp sư", "Khảm nạm", "Pet", "Vứt bỏ", "Âm thanh", "Danh hiệu"
    };

    /**
     * Ten names. The fifth keeps a trailing space, which is part of its text.
     */
    public static final String[] areaNames = {
        "Thành chính", "Thi đấu thành", "Bối lỗ Tuyết Sơn", "Tuyết Sơn",
        "Huyệt Động Vong Linh ", "Băng Tinh động", "Phi lỗ sa mạc",
        "Thần Phỉ di tích", "Đế vương cốc", "Không trung thần điện"
    };

    /**
     * Has the same ten entries as areaNames, so one index can read both arrays.
     */
    public static final int[] areaMusic = {1, 6, 5, 5, 3, 4, 7, 3, 6, 8};
}
