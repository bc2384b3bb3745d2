package com.example.quanlynhansu.Service.AnotherService;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.data.repository.CrudRepository;

/**
 * Exports every entity in the repository to an .xlsx sheet. It uses one column per declared field,
 * titles in row 0 and data from row 1.
 */
public class ExcelExporter<Entity, Repository extends CrudRepository<Entity, Integer>> {
    Repository repository;
    private Class<Entity> entityClass;
    /**
     * entityClass needs a no-arg constructor, because returnFields instantiates it by reflection.
     */
    public ExcelExporter(Class<Entity> entityClass, Repository repository) {
        this.entityClass = entityClass;
        this.repository = repository;
    }
    /**
     * Any failure, such as an unwritable path, reaches the caller, so the export is never taken
     * for done when it is not.
     */
    public void exportExcelFile(String filePath) throws Exception {
        // Tạo một workbook mới
        try (Workbook workbook = new XSSFWorkbook()) {
            // Tạo một sheet mới có tên là "Entity"
            Sheet sheet = workbook.createSheet("Entity");
            // Lấy danh sách entity từ repository
            List<Entity> list = (List<Entity>) repository.findAll();
            // Kiểm tra nếu danh sách không rỗng
            if (!list.isEmpty()) {
                // Thiết lập tiêu đề cho sheet
                setTitle(sheet);
                // Row 0 holds the titles.
                int rowNum = 1;
                // Lặp qua danh sách entity
                for (Entity entity : list) {
                    // Thiết lập dữ liệu cho từng dòng
                    setValue(entity, sheet, rowNum);
                    rowNum++;
                }
            }
            // Ghi workbook vào file
            try (FileOutputStream fileOut = new FileOutputStream(filePath)) {
                // Also runs for an empty list, producing a sheet with no title row.
                workbook.write(fileOut);
            }
        }
    }

    /**
     * The column order comes from returnFields, the same source setTitle uses, so each value lines
     * up under its field name.
     */
    public void setValue(Entity entity, Sheet sheet, int rowNum) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException, InstantiationException {
        // tạo 1 hàng
        Row row = sheet.createRow(rowNum);
        //lấy danh sách các trường của entity
        Field[] fields = returnFields();
        for (int i = 0; i < fields.length; i++) {
            // Lấy trường tương ứng
            Field field = fields[i];
            field.setAccessible(true);
            // Lấy giá trị của trường từ entity
            Object fieldValue = field.get(entity);
            // Tạo cell trong hàng và đặt giá trị
            Cell cell = row.createCell(i);

            setCellValue(fieldValue,cell);
        }
    }
    /**
     * Only String, Integer, Double, Boolean, LocalDate and Date are written. Other non-null types,
     * for example LocalDateTime, leave the cell blank.
     */
    public void  setCellValue(Object fieldValue, Cell cell){
        if (fieldValue != null) {
            // Đặt giá trị của ô dựa trên kiểu dữ liệu của trường
            if (fieldValue instanceof String) {
                cell.setCellValue((String) fieldValue);
            }else if (fieldValue instanceof Integer) {
                cell.setCellValue((int) fieldValue);
            } else if (fieldValue instanceof Double) {
                cell.setCellValue((double) fieldValue);
            } else if (fieldValue instanceof Boolean) {
                cell.setCellValue((boolean) fieldValue);
            } else if (fieldValue instanceof LocalDate) {
                // LocalDate is written as ISO text, for example "2024-01-31", not as an Excel
                // date.
                cell.setCellValue(fieldValue.toString());
            } else if (fieldValue instanceof Date) {
                cell.setCellValue((Date) fieldValue);
            }
        }else{
            // null becomes an empty string, not a blank cell.
            cell.setCellValue("");
        }
    }
    public void setTitle(Sheet sheet) throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        int i=0;
        // The title row is created only when the entity declares at least one field.
        if(i<returnTitle().size()){
            Row row = sheet.createRow(0);
            for (String str:returnTitle()) {
                Cell cell = row.createCell(i);
                cell.setCellValue(str);
                i++;
            }
        }
    }
    /**
     * A fresh instance is built only to reach its class. The fields come from the class itself,
     * not its superclasses.
     */
    public Field[] returnFields() throws NoSuchMethodException, InvocationTargetException, InstantiationException, IllegalAccessException {
        //khởi tạo và truyền vô entity
        Entity entity = entityClass.getDeclaredConstructor().newInstance();
        // lấy danh sách fields của obj
        return entity.getClass().getDeclaredFields();

    }
    public List<String> returnTitle() throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        List<String> listString = new ArrayList<>();
        for (Field field: returnFields()){
            listString.add(field.getName());
        }
        return listString;
    }
}
